/*
 * Response wrapper extending JsonResult with a list of FangInfoEntity items, stored without
 * copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.FangInfoEntity;

import java.util.ArrayList;

public class FangResult extends JsonResult {

    private ArrayList<FangInfoEntity> result;

    public ArrayList<FangInfoEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<FangInfoEntity> result) {
        this.result = result;
    }

    /**
     * Prints only the result list, not anything inherited from JsonResult.
     */
    @Override
    public String toString() {
        return "RentFangResult [result=" + result + "]";
    }
}
