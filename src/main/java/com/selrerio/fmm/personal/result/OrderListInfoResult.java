/*
 * Response wrapper whose result is a list of OrderListInfoEntity; getResult hands back the stored
 * list itself, so changes made through it show up here.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.OrderListInfoEntity;

import java.util.List;

public class OrderListInfoResult extends JsonResult {
	List<OrderListInfoEntity>  result;

	public List<OrderListInfoEntity> getResult(){
		return result;
	}
	public void setResult(List<OrderListInfoEntity> result){
		this.result=result;
	}

}
