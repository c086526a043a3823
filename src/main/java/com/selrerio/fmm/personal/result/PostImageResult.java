/*
 * Response wrapper that carries one PostImageEntity as its result on top of the inherited
 * JsonResult fields.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.PostImageEntity;

public class PostImageResult extends JsonResult {
    private PostImageEntity result;

	public PostImageEntity getResult() {
		return result;
	}

	public void setResult(PostImageEntity result) {
		this.result = result;
	}
    
}
