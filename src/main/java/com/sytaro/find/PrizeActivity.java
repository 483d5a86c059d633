/*
 * Shows the prize screen opened from the ranking page; the ContentView annotation supplies the
 * layout and onCreate only sets the title.
 */
package com.sytaro.find;

import android.os.Bundle;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.sytaro.common.BaseActivity;

/** 领奖
*/
@ContentView(R.layout.activity_prize)
public class PrizeActivity extends BaseActivity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("领奖");
    }
}
