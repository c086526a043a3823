/*
 * Response wrapper extending JsonResult whose result is a List of
 * GuanLiChuZhuErShouFangListEntity. The setter stores that reference as given.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.GuanLiChuZhuErShouFangListEntity;

import java.util.List;

public class GuanLiChuZhuErShouFangListResult extends JsonResult{
    private List<GuanLiChuZhuErShouFangListEntity> result;

    public List<GuanLiChuZhuErShouFangListEntity> getResult() {
        return result;
    }

    public void setResult(List<GuanLiChuZhuErShouFangListEntity> result) {
        this.result = result;
    }
}
