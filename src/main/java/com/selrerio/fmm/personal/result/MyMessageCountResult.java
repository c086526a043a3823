/*
 * Response wrapper extending JsonResult whose result holds a single MyMessageCountEntity. The
 * field is null until the setter is called.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MyMessageCountEntity;

public class MyMessageCountResult extends JsonResult {
    private MyMessageCountEntity result ;

    public MyMessageCountEntity getResult() {
        return result;
    }

    public void setResult(MyMessageCountEntity result) {
        this.result = result;
    }
}
