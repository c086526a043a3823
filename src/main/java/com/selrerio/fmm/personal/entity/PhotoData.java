/*
 * Pairs a phototype with a photoaddr, both plain Strings, and prints them through toString as
 * "PhotoData [phototype=..., photoaddr=...]", showing null for unset fields.
 */
package com.selrerio.fmm.personal.entity;

public class PhotoData {

	private String phototype;
	private String photoaddr;
	
	
	
	
	public String getPhototype() {
		return phototype;
	}
	public void setPhototype(String phototype) {
		this.phototype = phototype;
	}
	public String getPhotoaddr() {
		return photoaddr;
	}
	public void setPhotoaddr(String photoaddr) {
		this.photoaddr = photoaddr;
	}



	
	@Override
	public String toString() {
		return "PhotoData [phototype=" + phototype + ", photoaddr="
				+ photoaddr + "]";
	}
	
	
	
	

}
