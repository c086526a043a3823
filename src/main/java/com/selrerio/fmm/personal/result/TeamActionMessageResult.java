/*
 * Response wrapper carrying one TeamActionMessageEntity as its result; it extends the JsonResult
 * from the lib result package rather than this package's.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.TeamActionMessageEntity;

public class TeamActionMessageResult  extends com.selrerio.fmm.lib.result.JsonResult{
	TeamActionMessageEntity result;
	public TeamActionMessageEntity getResult(){
		return result;
	}
	public void setResult(TeamActionMessageEntity result){
		this.result=result;
	}
}
