/*
 * Response wrapper whose result is an ArrayList of SamePlatHouse; toString prints a fixed label
 * followed by the list, which in turn prints each element.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.SamePlatHouse;

import java.util.ArrayList;

public class SamePlatHouseResult extends JsonResult {
    private ArrayList<SamePlatHouse> result;

    public ArrayList<SamePlatHouse> getResult() {
        return result;
    }

    public void setResult(ArrayList<SamePlatHouse> result) {
        this.result = result;
    }

	@Override
	public String toString() {
		return "SamePlatHouseResult [result=" + result + "]";
	}
    
}
