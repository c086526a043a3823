package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.PlotData;

/**
 * 发布房源时联想到的小区，与 PlotData 同一数据。
 */
public class CellEntity extends PlotData {

}
