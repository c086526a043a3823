/*
 * Looks up child regions in the LocationNames table through FinalDb.
 */
package com.selrerio.fmm.personal.data.db;

import android.content.Context;

import com.selrerio.fmm.personal.entity.LocationNames;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 读取启动时存入 FinalDb 的区域（LocationNames 表）。
 */
public class LocationDB {
	private FinalDb mdb;

	public LocationDB(Context ctx) {
		mdb = FinalDb.create(ctx);
	}

	/**
	 * parentid 下的子区域，按 sortid 排序
	 */
	public List<LocationNames> getChildentByParentIdSortBySortId(int parentId) {
		List<LocationNames> children = new ArrayList<LocationNames>();
		// Every row is loaded ordered by sortid and then filtered by parentid in memory, so the
		// sort order is kept; an unknown parentId gives an empty list.
		for (LocationNames name : mdb.findAllByWhere(LocationNames.class, " 1 = 1", "sortid")) {
			if (name.parentid == parentId) {
				children.add(name);
			}
		}
		return children;
	}
}
