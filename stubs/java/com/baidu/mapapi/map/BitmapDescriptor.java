// Stand-in for the Baidu map SDK (outside code, map renderer and map services): a marker image, named by its drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
