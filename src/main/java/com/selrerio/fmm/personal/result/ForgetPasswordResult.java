/*
 * Response wrapper extending JsonResult whose result holds a MemberInfo, which is null until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MemberInfo;

public class ForgetPasswordResult extends JsonResult{
    private MemberInfo result;

    public MemberInfo getResult() {
        return result;
    }

    public void setResult(MemberInfo result) {
        this.result = result;
    }
}
