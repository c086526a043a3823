/*
 * Response wrapper extending JsonResult with a list of HouseMapEntity items.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseMapEntity;

import java.util.ArrayList;

public class HouseMapResult extends JsonResult {
    /**
     * Package-private, so classes in this package can reach the list without going through the
     * accessors.
     */
    ArrayList<HouseMapEntity> result ;

    public ArrayList<HouseMapEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<HouseMapEntity> result) {
        this.result = result;
    }
}
