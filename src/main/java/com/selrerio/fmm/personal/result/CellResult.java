/*
 * Response wrapper extending JsonResult with a list of CellEntity items, stored without copying.
 */
package com.selrerio.fmm.personal.result;

import java.util.ArrayList;

public class CellResult extends JsonResult{
    private ArrayList<CellEntity> result;

    public ArrayList<CellEntity> getResult() {
        return result;
    }

    public void setResult(ArrayList<CellEntity> result) {
        this.result = result;
    }
}
