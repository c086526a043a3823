/*
 * Response wrapper holding one OrderEvaluateInfoEntity; unlike most of its siblings it extends the
 * JsonResult in the lib result package, not the one in this package.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.OrderEvaluateInfoEntity;

public class OrderEvalueResult extends com.selrerio.fmm.lib.result.JsonResult {
	
	OrderEvaluateInfoEntity result;
	public OrderEvaluateInfoEntity getResult(){
		return result;
	}
	public void setResult(OrderEvaluateInfoEntity result){
		this.result=result;
	}

}
