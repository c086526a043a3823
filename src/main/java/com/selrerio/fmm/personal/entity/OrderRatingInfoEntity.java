/*
 * One scored item in an order rating: code and name identify it, and star holds its star count.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 订单评价的一项评分。
 */
public class OrderRatingInfoEntity {
	private String code;
	private String name;
	private int star;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public int getStar() {
		return star;
	}
}
