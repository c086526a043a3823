/*
 * Response wrapper extending JsonResult with a list of HouseHistoryEntity items. The list is null
 * until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseHistoryEntity;

import java.util.ArrayList;

public class HouseHistoryResult extends JsonResult {

	private ArrayList<HouseHistoryEntity> result;

	public ArrayList<HouseHistoryEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<HouseHistoryEntity> result) {
		this.result = result;
	}

	/**
	 * Prints only the result list, not anything inherited from JsonResult.
	 */
	@Override
	public String toString() {
		return "RentFangResult [result=" + result + "]";
	}
}
