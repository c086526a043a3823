/*
 * Response wrapper holding a list of PlotData as its result, with a toString that embeds the
 * list's own string form after a fixed label.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.PlotData;

import java.util.List;

public class PlotDataResult extends JsonResult {
 private List<PlotData> result;
	public List<PlotData> getResult() {
		
		return result;
	}
	public void setResult(List<PlotData> result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "PlotDataResult [result=" + result + "]";
	}
	
}
