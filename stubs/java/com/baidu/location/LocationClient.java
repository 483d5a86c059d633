// Stand-in for the Baidu location SDK (outside code, the phone's position). The phone's place is read from
// settings (system properties): ehome.location.lat, ehome.location.lng, ehome.location.addr,
// ehome.location.province, ehome.location.city, ehome.location.district. Without lat/lng the fix fails
// (coordinates 4.9E-324, no address). The fix is delivered on the main thread after start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	private static BDLocation currentLocation() {
		BDLocation location = new BDLocation();
		String lat = System.getProperty("ehome.location.lat");
		String lng = System.getProperty("ehome.location.lng");
		if (lat == null || lng == null || lat.length() == 0 || lng.length() == 0) {
			location.latitude = Double.MIN_VALUE;
			location.longitude = Double.MIN_VALUE;
			return location;
		}
		location.latitude = Double.parseDouble(lat);
		location.longitude = Double.parseDouble(lng);
		location.addrStr = System.getProperty("ehome.location.addr");
		location.province = System.getProperty("ehome.location.province");
		location.city = System.getProperty("ehome.location.city");
		location.district = System.getProperty("ehome.location.district");
		return location;
	}
}
