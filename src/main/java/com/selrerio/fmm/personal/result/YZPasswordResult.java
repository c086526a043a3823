/*
 * Adds nothing to JsonResult; it only supplies a distinct type for this kind of response.
 */
package com.selrerio.fmm.personal.result;

public class YZPasswordResult extends JsonResult {
	
}
