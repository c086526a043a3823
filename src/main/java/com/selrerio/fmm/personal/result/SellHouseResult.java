/*
 * Response wrapper whose result is an ArrayList of SellHouseInfo; toString prints a fixed label
 * followed by the list, which in turn prints each element.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.SellHouseInfo;

import java.util.ArrayList;

public class SellHouseResult extends JsonResult {
    private ArrayList<SellHouseInfo> result;

    public ArrayList<SellHouseInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<SellHouseInfo> result) {
        this.result = result;
    }

	@Override
	public String toString() {
		return "SamePlatHouseResult [result=" + result + "]";
	}
    
}
