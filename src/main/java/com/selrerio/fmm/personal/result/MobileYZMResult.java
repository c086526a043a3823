/*
 * Response wrapper extending JsonResult whose result holds a single MobileYZM, which is null until
 * set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MobileYZM;

public class MobileYZMResult extends JsonResult {
	private MobileYZM result;

	public MobileYZM getResult() {
		return result;
	}

	public void setResult(MobileYZM result) {
		this.result = result;
	}

}
