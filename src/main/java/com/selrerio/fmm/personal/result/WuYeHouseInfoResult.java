/*
 * Response wrapper that ClientInfoAct parses with Gson; it reads code and msg from the base class
 * and the WuYeHouseEntity from result.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.WuYeHouseEntity;

public class WuYeHouseInfoResult extends JsonResult {
	private WuYeHouseEntity result;
	public WuYeHouseEntity getResult( ){
		return result;
	}
	public void setResult(WuYeHouseEntity result){
		this.result=result;
	}
	
}
