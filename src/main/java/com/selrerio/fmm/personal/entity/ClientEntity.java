package com.selrerio.fmm.personal.entity;

/**
 * ClientMangeResult 的结果体（调用方不读字段）。
 */
public class ClientEntity {

}
