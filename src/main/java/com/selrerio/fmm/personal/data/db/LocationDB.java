package com.selrerio.fmm.personal.data.db;

import android.content.Context;

import com.selrerio.fmm.personal.entity.LocationNames;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 读取启动时存入 FinalDb 的区域（StartAct 保存的 lib LocationNames 表）。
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
		List<com.selrerio.fmm.lib.entity.LocationNames> rows = mdb.findAllByWhere(
				com.selrerio.fmm.lib.entity.LocationNames.class, " parentid = " + parentId, "sortid");
		List<LocationNames> result = new ArrayList<LocationNames>();
		for (com.selrerio.fmm.lib.entity.LocationNames row : rows) {
			LocationNames data = new LocationNames();
			data.id = row.id;
			data.title = row.title;
			data.parentid = row.parentid;
			data.sortid = row.sortid;
			result.add(data);
		}
		return result;
	}
}
