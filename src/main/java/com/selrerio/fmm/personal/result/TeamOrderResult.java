/*
 * Response wrapper whose result is a list of TeamOrderEntity; it extends the JsonResult from the
 * lib result package rather than this package's.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.TeamOrderEntity;

import java.util.List;

public class TeamOrderResult  extends com.selrerio.fmm.lib.result.JsonResult {
	List<TeamOrderEntity> result;
	public List<TeamOrderEntity> getResult(){
		return result;
	}
	public void setResult(List<TeamOrderEntity> result){
		this.result = result;
	}
}
