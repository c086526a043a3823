package com.selrerio.fmm.personal.result;

/**
 * 接口返回的公共部分（code、msg），与 lib 的 JsonResult 是同一个类。
 */
public class JsonResult extends com.selrerio.fmm.lib.result.JsonResult {
}
