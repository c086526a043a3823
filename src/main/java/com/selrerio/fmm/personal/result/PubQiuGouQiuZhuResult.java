/*
 * Response wrapper that carries one PubQiuGouQiuZhuEntity as its result and otherwise adds nothing
 * to the JsonResult it extends.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.PubQiuGouQiuZhuEntity;

public class PubQiuGouQiuZhuResult extends JsonResult {

    private PubQiuGouQiuZhuEntity result;

    public PubQiuGouQiuZhuEntity getResult() {
        return result;
    }

    public void setResult(PubQiuGouQiuZhuEntity result) {
        this.result = result;
    }
}
