/*
 * Upload response carrying one UploadEntity per uploaded image.
 */
package com.selrerio.fmm.lib.result;

import com.selrerio.fmm.lib.entity.UploadEntity;

import java.util.List;

public class UploadResult extends JsonResult {
	private List<UploadEntity> result;

	public List<UploadEntity> getResult() {
		return result;
	}
}
