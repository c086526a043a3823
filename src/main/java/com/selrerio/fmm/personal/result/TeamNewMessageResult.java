/*
 * Response wrapper whose result is a list of TeamNewMessageEntity; it extends the JsonResult from
 * the lib result package rather than this package's.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.TeamNewMessageEntity;

import java.util.List;

public class TeamNewMessageResult  extends com.selrerio.fmm.lib.result.JsonResult{
	List<TeamNewMessageEntity> result;
	public List<TeamNewMessageEntity> getResult(){
		return result;
	}
	public void setResult(List<TeamNewMessageEntity> result){
		this.result=result;
	}

}
