/*
 * Response wrapper extending JsonResult with a list of MessageEntity items. The list is stored as
 * given, with no copy.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MessageEntity;

import java.util.ArrayList;

public class MessageResult extends JsonResult {

	private ArrayList<MessageEntity> result;

	public ArrayList<MessageEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<MessageEntity> result) {
		this.result = result;
	}
}
