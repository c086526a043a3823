/*
 * Response wrapper that carries one PubProxyEntity as its result and otherwise adds nothing to the
 * JsonResult it extends.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.PubProxyEntity;

/**
* @ClassName: PubProxyResult 
* @Description: 发布代理
*/ 
public class PubProxyResult extends JsonResult {
    private PubProxyEntity result;

	public PubProxyEntity getResult() {
		return result;
	}

	public void setResult(PubProxyEntity result) {
		this.result = result;
	}
    
}
