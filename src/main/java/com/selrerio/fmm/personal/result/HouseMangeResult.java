/*
 * Response wrapper whose result is a nested HouseMangeEntity. That entity carries two int counts
 * plus a list of FangInfoEntity.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.FangInfoEntity;

import java.util.ArrayList;

public class HouseMangeResult extends JsonResult {

	private HouseMangeEntity result;

	public HouseMangeEntity getResult() {
		return result;
	}

	public void setResult(HouseMangeEntity result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so code outside must create it through an enclosing instance, as
	 * in outer.new HouseMangeEntity().
	 */
	public class HouseMangeEntity {
		/**
		 * The cznum and csnum counts are separate ints, and nothing here ties them to the size of
		 * houseinfo.
		 */
		private int cznum;
		private int csnum;
		private ArrayList<FangInfoEntity> houseinfo;

		public int getCznum() {
			return cznum;
		}

		public void setCznum(int cznum) {
			this.cznum = cznum;
		}

		public int getCsnum() {
			return csnum;
		}

		public void setCsnum(int csnum) {
			this.csnum = csnum;
		}

		public ArrayList<FangInfoEntity> getHouseinfo() {
			return houseinfo;
		}

		public void setHouseinfo(ArrayList<FangInfoEntity> houseinfo) {
			this.houseinfo = houseinfo;
		}

	}

}
