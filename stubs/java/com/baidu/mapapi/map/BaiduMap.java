// Stand-in for the Baidu map SDK (outside code, map renderer and map services): keeps the map state; a change of state is reported to the
// OnMapStatusChangeListener on the main thread, as a finished move would be.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(null, 12.0f);
	private OnMapStatusChangeListener statusListener;

	BaiduMap() {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
		final MapStatus moved = status;
		final OnMapStatusChangeListener listener = statusListener;
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onMapStatusChangeStart(moved);
				listener.onMapStatusChange(moved);
				listener.onMapStatusChangeFinish(moved);
			}
		});
	}

	/** 不画地图，定位点也不画 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void clear() {
	}
}
