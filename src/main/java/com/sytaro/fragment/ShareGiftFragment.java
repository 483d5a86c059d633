/*
 * Placeholder page for the share-gift offer: onCreateView ignores the inflater and container and
 * returns one centered TextView, built in code, saying no such activity exists yet.
 */
package com.sytaro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

//分享有礼 页面
public class ShareGiftFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText("暂无分享有礼活动");
		return textView;
	}
}
