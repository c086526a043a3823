/*
 * Response wrapper that carries one UpdateAppEntity as its result on top of the inherited
 * JsonResult fields.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.UpdateAppEntity;

public class UpdateResult extends JsonResult {
	private UpdateAppEntity result;

	public UpdateAppEntity getResult() {
		return result;
	}

	public void setResult(UpdateAppEntity result) {
		this.result = result;
	}

	

	

}
