/*
 * Response wrapper extending JsonResult whose result holds a single BuyFangSourceInfo, which is
 * null until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.BuyFangSourceInfo;

public class BuyFangSourceInfoResult extends JsonResult{
    private BuyFangSourceInfo result;

    public BuyFangSourceInfo getResult() {
        return result;
    }

    public void setResult(BuyFangSourceInfo result) {
        this.result = result;
    }
}
