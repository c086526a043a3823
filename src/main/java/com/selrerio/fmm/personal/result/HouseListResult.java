/*
 * Response wrapper extending JsonResult whose result is a List of HouseListInfo, stored without
 * copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseListInfo;

import java.util.List;

public class HouseListResult extends JsonResult {

	private List<HouseListInfo> result;

	public List<HouseListInfo> getResult() {
		return result;
	}

	public void setResult(List<HouseListInfo> result) {
		this.result = result;
	}

}
