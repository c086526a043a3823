/*
 * Response wrapper that adds one News payload, held in result, to the fields it inherits from
 * JsonResult.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.News;

public class NewsDetailResult extends JsonResult {
	private News result;
	
	public News getResult( ){
		return result;
	}
	public void setResult(News result){
		this.result=result;
	}
	
}
