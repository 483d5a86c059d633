// Stand-in for the Baidu location SDK (outside code, the phone's position): receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
