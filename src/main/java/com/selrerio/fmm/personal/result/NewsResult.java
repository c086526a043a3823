/*
 * Server reply that carries the news list under result, next to the code and msg it inherits from
 * JsonResult.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.News;

import java.util.List;

/**
 * 资讯列表。
 */
public class NewsResult extends JsonResult {
	private List<News> result;

	public List<News> getResult() {
		return result;
	}
}
