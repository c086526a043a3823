/*
 * Response wrapper extending JsonResult whose result holds a single IsCollection, which is null
 * until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.IsCollection;

public class IsCollectionResult extends JsonResult {
    private IsCollection result;

    public IsCollection getResult() {
        return result;
    }

    public void setResult(IsCollection result) {
        this.result = result;
    }
}
