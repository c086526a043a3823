/*
 * Response wrapper extending JsonResult whose result is typed as the List interface of
 * DataDictionary, so any List implementation can be stored.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.DataDictionary;

import java.util.List;

public class DataDictionaryResult extends JsonResult {

	private List<DataDictionary> result;

	public List<DataDictionary> getResult() {
		return result;
	}

	public void setResult(List<DataDictionary> result) {
		this.result = result;
	}

}
