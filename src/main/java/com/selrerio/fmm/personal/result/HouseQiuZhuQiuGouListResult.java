/*
 * Response wrapper extending JsonResult whose result is a List of HouseQiuZhuQiuGouListEntity. The
 * setter stores the list reference without copying.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouListEntity;

import java.util.List;

public class HouseQiuZhuQiuGouListResult extends JsonResult{
    private List<HouseQiuZhuQiuGouListEntity> result;

    public List<HouseQiuZhuQiuGouListEntity> getResult() {
        return result;
    }

    public void setResult(List<HouseQiuZhuQiuGouListEntity> result) {
        this.result = result;
    }
}
