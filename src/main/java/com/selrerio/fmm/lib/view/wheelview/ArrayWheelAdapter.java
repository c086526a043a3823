/*
 * Wheel adapter over an array: items are shown through toString, and the maximum length is the
 * value passed to the constructor.
 */
package com.selrerio.fmm.lib.view.wheelview;

/**
 * 数组的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private static final int DEFAULT_LENGTH = -1;
	private T[] items;
	private int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes and null elements give null, which WheelView skips when drawing.
		if (index >= 0 && index < getItemsCount() && items[index] != null) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
