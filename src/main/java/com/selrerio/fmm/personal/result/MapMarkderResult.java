/*
 * Response wrapper extending JsonResult with a list of MapMarkerInfo items. The list is null until
 * set and is stored without copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.MapMarkerInfo;

import java.util.ArrayList;

public class MapMarkderResult extends JsonResult{
    private ArrayList<MapMarkerInfo> result;

    public ArrayList<MapMarkerInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<MapMarkerInfo> result) {
        this.result = result;
    }
}
