// Stand-in for the Baidu map SDK (outside code, map services): the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

	/** 没有找到地点 */
	public List<PoiInfo> getAllPoi() {
		return null;
	}
}
