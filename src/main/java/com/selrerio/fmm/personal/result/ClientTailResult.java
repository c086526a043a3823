/*
 * Response wrapper extending JsonResult with a list of ClientTailEntity items. The list reference
 * is stored as given, without copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.ClientTailEntity;

import java.util.ArrayList;

public class ClientTailResult extends JsonResult {
    private ArrayList<ClientTailEntity> result;

    public ArrayList<ClientTailEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<ClientTailEntity> result) {
        this.result = result;
    }
}
