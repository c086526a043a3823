/*
 * Response wrapper extending JsonResult with a list of AroundHouse items. The setter stores the
 * list reference as given.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.AroundHouse;

import java.util.ArrayList;

public class AroundHouseResult extends JsonResult{
    private ArrayList<AroundHouse> result ;

    public ArrayList<AroundHouse> getResult() {
        return result;
    }

    public void setResult(ArrayList<AroundHouse> result) {
        this.result = result;
    }

    /**
     * Prints only the result list, not anything inherited from JsonResult.
     */
    @Override
    public String toString() {
        return "AroundHouseResult [result=" + result + "]";
    }
}
