/*
 * Shows a posting screen whose title and right-hand text action are set in onCreate; tapping that
 * action runs the base handler and then finishes the activity, returning to the previous screen.
 */
package com.sytaro.find;

import android.os.Bundle;
import android.view.View;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.sytaro.common.BaseActivity;

/** 晒单
*/
@ContentView(R.layout.activity_the_sun)
public class TheSunActivity extends BaseActivity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("晒单");
        super.setRight(0,"发送");
    }
	@Override
    public void onRightText(View v) {
        super.onRightText(v);
        finish();
    }
}
