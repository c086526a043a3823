/*
 * Response wrapper extending JsonResult with a list of LookOtherHouse items. The setter stores the
 * list reference as given.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.LookOtherHouse;

import java.util.ArrayList;

public class LookOtherHouseResult  extends JsonResult{

    private ArrayList<LookOtherHouse> result;

    public ArrayList<LookOtherHouse> getResult() {
        return result;
    }

    public void setResult(ArrayList<LookOtherHouse> result) {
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
