/*
 * Response wrapper extending JsonResult with a list of HouseInfoEntity items.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseInfoEntity;

import java.util.ArrayList;

public class HouseResult extends JsonResult{
    /**
     * Package-private, so classes in this package can read or replace the list directly.
     */
    ArrayList<HouseInfoEntity> result ;

    public ArrayList<HouseInfoEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<HouseInfoEntity> result) {
        this.result = result;
    }
}
