/*
 * Response wrapper extending JsonResult whose result holds a single ControlMenuEntity.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.ControlMenuEntity;

public class ControlMenuResult extends JsonResult {
    /**
     * Package-private, so other classes in this package can read and write it directly, bypassing
     * the accessors.
     */
    ControlMenuEntity result;

    public ControlMenuEntity getResult() {
        return result;
    }

    public void setResult(ControlMenuEntity result) {
        this.result = result;
    }
}
