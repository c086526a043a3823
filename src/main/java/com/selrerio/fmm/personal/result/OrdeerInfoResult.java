/*
 * Response wrapper that carries one OrderInfoEntity in a package-private result field on top of
 * JsonResult.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.OrderInfoEntity;

public class OrdeerInfoResult extends JsonResult {

	 OrderInfoEntity result ;
	
	public OrderInfoEntity getResult(){
		return result;
	}
	public void setResult(OrderInfoEntity result){
		this.result=result;
	}
	
}
