/*
 * Response wrapper extending JsonResult that holds a single HouseInfoEntity, whereas HouseResult
 * holds a list of them.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseInfoEntity;

public class HouseDetailResult extends JsonResult{
    private HouseInfoEntity result;

    public HouseInfoEntity getResult() {
        return result;
    }

    public void setResult(HouseInfoEntity result) {
        this.result = result;
    }
}
