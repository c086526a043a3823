/*
 * Response wrapper extending JsonResult whose result holds a single RentFangSourceInfo, which is
 * null until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.RentFangSourceInfo;

public class FangSourceInfoResult extends JsonResult{
    private RentFangSourceInfo result;

    public RentFangSourceInfo getResult() {
        return result;
    }

    public void setResult(RentFangSourceInfo result) {
        this.result = result;
    }
}
