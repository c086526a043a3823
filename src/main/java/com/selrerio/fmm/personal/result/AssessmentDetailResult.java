/*
 * A JsonResult subclass that carries one AssessemenDetailEntity as its result payload, set and
 * read through a plain setter and getter.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.AssessemenDetailEntity;

public class AssessmentDetailResult extends JsonResult {

	private AssessemenDetailEntity result;

	public AssessemenDetailEntity getResult() {
		return result;
	}

	public void setResult(AssessemenDetailEntity result) {
		this.result = result;
	}

}
