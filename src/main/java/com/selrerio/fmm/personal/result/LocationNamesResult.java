/*
 * A JsonResult subclass that holds a list of LocationNames. Its toString uses ArrayList
 * formatting, which calls each element's toString, so a log line shows every field of every
 * location.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.LocationNames;

import java.util.ArrayList;

public class LocationNamesResult extends JsonResult {

	private ArrayList<LocationNames> result;

	public ArrayList<LocationNames> getResult() {
		return result;
	}

	public void setResult(ArrayList<LocationNames> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "LocationNamesResult [result=" + result + "]";
	}

}
