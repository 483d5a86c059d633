// Stand-in for the Baidu map SDK (outside code, map services): a place found by a POI search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public LatLng location;
	public String address;
}
