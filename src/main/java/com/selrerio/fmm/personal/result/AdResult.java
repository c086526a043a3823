/*
 * Response wrapper extending JsonResult with a result list of Ad items. The list is null until set
 * and is stored without copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.Ad;

import java.util.ArrayList;

public class AdResult extends JsonResult {

	private ArrayList<Ad> result;

	public ArrayList<Ad> getResult() {
		return result;
	}

	public void setResult(ArrayList<Ad> result) {
		this.result = result;
	}

}
