/*
 * Response wrapper carrying one RegistEntity as its result, with a toString that prints a fixed
 * label followed by the entity's own string form.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.RegistEntity;

public class RegisterResult extends JsonResult {

    private RegistEntity result;
    public RegistEntity getResult() {
        return result;
    }
    public void setResult(RegistEntity result) {
        this.result = result;
    }
	@Override
	public String toString() {
		return "RegisterResult [result=" + result + "]";
	}
    
}
