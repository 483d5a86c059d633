/*
 * Shows a loading dialog, which touches outside it do not close, with a frame-animated image and a
 * message. The constructor only stores the message and the drawable resource. onCreate, which
 * Dialog runs on the first show, inflates the layout and fills it. show and dismiss start and stop
 * the animation around the base behaviour.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 加载窗体
 */
public class LoadingDialog extends Dialog{
	
	private TextView text_loading;
	private ImageView image_loading;
	private String msg;
	private AnimationDrawable mAnimation;

	private int mResid;
	public LoadingDialog(Context context,String msg,int resid) {	
		super(context,R.style.GuidDialogStyle);
		this.msg = msg;
		this.mResid=resid;
		setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	/**
	 * text_loading is assigned only in onCreate, so call this after the first show.
	 */
	public void setContent(String str) {
		text_loading.setText(str);
	}
	private void initView(){
		setContentView(R.layout.dialog_progress);
		text_loading = (TextView) findViewById(R.id.text_loading);
		image_loading = (ImageView) findViewById(R.id.image_loading);
	}
	private void initData() {
		image_loading.setBackgroundResource(mResid);
		// The cast requires mResid to name an animation-list drawable.
		mAnimation = (AnimationDrawable) image_loading.getBackground();
		//防止动画未启动
		image_loading.post(new Runnable() {		
			@Override
			public void run() {
				mAnimation.start();				
			}
		});	
		text_loading.setText(msg);
	}	
	@Override
	public void show() {
		super.show();
		if (mAnimation != null) {
			mAnimation.start();
		}
	}

	@Override
	public void dismiss() {
		if (mAnimation != null) {
			mAnimation.stop();
		}
		super.dismiss();
	}
}
