/*
 * A JsonResult subclass whose result payload is a list of AssessmentEntity objects. The getter
 * returns the held list reference itself, so callers share it.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.AssessmentEntity;

import java.util.ArrayList;

public class AssessmentResult extends JsonResult {

	private ArrayList<AssessmentEntity> result;

	public ArrayList<AssessmentEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<AssessmentEntity> result) {
		this.result = result;
	}

}
