package com.selrerio.fmm.personal.entity;

/**
 * 环信联系人。
 */
public class User {

}
