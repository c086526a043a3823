/*
 * Response wrapper extending JsonResult whose result holds a single HouseQiuZhuQiuGouEntity, which
 * is null until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;

public class HouseQiuZhuQiuGouResult extends JsonResult{
    private HouseQiuZhuQiuGouEntity result;

    public HouseQiuZhuQiuGouEntity getResult() {
        return result;
    }

    public void setResult(HouseQiuZhuQiuGouEntity result) {
        this.result = result;
    }
}
