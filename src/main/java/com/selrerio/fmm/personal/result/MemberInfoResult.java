/*
 * Response wrapper extending JsonResult whose result holds a single MemberInfo, which is null
 * until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MemberInfo;

public class MemberInfoResult extends JsonResult{
    private MemberInfo result ;

    public MemberInfo getResult() {
        return result;
    }

    public void setResult(MemberInfo result) {
        this.result = result;
    }

    /**
     * Prints only the result field, so the output depends on MemberInfo's own toString.
     */
    @Override
    public String toString() {
        return "MemberInfoResult [result=" + result + "]";
    }
}
