/*
 * Reuses LifemakingActivity unchanged and only replaces the screen title.
 */
package com.sytaro.type;

import android.os.Bundle;

/**
 * @desc 花饼：与生活服务相同，子分类加附近门店（只传cCode）
 */
public class FlowerCakeActivity extends LifemakingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so this title is the last one applied.
		super.setTitle("花饼");
	}
}
