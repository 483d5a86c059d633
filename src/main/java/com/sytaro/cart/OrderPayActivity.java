/*
 * Pays an order passed in the "order" extra, using the balance (check_excess), one third-party
 * option, or both together. Checkbox listeners keep payType (0 when the balance is ticked,
 * otherwise 1) and thirdPayType (0 for none, 1, 2 or 4) up to date and refresh the amount due. The
 * pay bar calls sendPay, which validates the choice, works out how much balance to use and posts
 * confirmInfo to the server. If the server accepts, the screen either finishes or starts a
 * third-party payment for the rest. The Alipay result comes back through handler message 1, and
 * WeChat completion arrives as a WXPayEvent on the Otto bus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.sytaro.cart;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.Subscribe;
import com.squareup.otto.WXPayEvent;
import com.sytaro.bean.Order;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_order_pay)
public class OrderPayActivity extends BaseActivity{

	@ViewInject(R.id.check_excess) CheckBox check_excess;
	@ViewInject(R.id.text_need) TextView text_need;
	@ViewInject(R.id.text_excess) TextView text_excess;
	
	@ViewInject(R.id.check_alipay) CheckBox check_alipay;
	@ViewInject(R.id.check_wechat) CheckBox check_wechat;
	@ViewInject(R.id.check_unionpay) CheckBox check_unionpay;
	
	@ViewInject(R.id.ll_pay) LinearLayout ll_pay;
	
	Order order;
	
	@ViewInject(R.id.text_need_text) TextView text_need_text;
	
	@ViewInject(R.id.text_total) TextView text_total;
	
	int payType=1;
	int thirdPayType=0;
	
	/**
	 * Built with this activity during field initialisation. Alipay results reach the handler below
	 * and are not returned from the call.
	 */
	ThirdPayUtils payUtils = new ThirdPayUtils(this);
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// Message 1 carries the raw Alipay result string. Status "9000" opens MyOrderActivity
			// and closes this screen, "8000" only shows a pending toast, and any other status
			// shows a failure toast.
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();			// 同步返回需要验证的信息
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(OrderPayActivity.this,MyOrderActivity.class));
				finish();
				
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		default:
			break;
		}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle("支付订单");
		// Registering lets onWXPayEvent receive bus events; it must stay paired with the
		// unregister call in onDestroy.
		BusProvider.getInstance().register(this);
		
		initView();
	}
	
	private void initView(){
		order=(Order) getIntent().getSerializableExtra("order");
		
		try {
			// If the price cannot be parsed, the error is only printed and both labels stay as
			// they were.
			text_total.setText("￥"+String.format("%.2f", Double.parseDouble(order.getSumPrice())));
			text_need.setText("￥"+String.format("%.2f", Double.parseDouble(order.getSumPrice())));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The balance is shown as raw text, not formatted to two decimals like the totals.
		text_excess.setText("￥"+order.getCmoney());
		
		check_excess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					payType=0;
					try {
						// The amount due is price minus balance when the balance is non-negative.
						// With price 50 and balance 20 it shows ￥30.00, and with balance 80 it
						// shows ￥0. With balance -5 the difference is 55, which is positive, but
						// the negative balance is ignored, so it shows ￥50.00.
						if((Double.parseDouble(order.getSumPrice())-Double.parseDouble(order.getCmoney()))>0){
							if (Double.parseDouble(order.getCmoney())>=0) {
								text_need.setText("￥"+String.format("%.2f",
										Double.parseDouble(order.getSumPrice())-Double.parseDouble(order.getCmoney())));							
							}else {
								text_need.setText("￥"+String.format("%.2f",
										Double.parseDouble(order.getSumPrice())));	
							}
						}else {
							text_need.setText("￥0");							
						}						
					} catch (Exception e) {
					}
				} else {
					// Unticking the balance puts the full price back and switches payType to 1.
					text_need.setText("￥"+String.format("%.2f", Double.parseDouble(order.getSumPrice())));
					payType=1;
				}
			}
		});
		
		check_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Ticking one third-party box unticks the other two. Their listeners then fire
				// with isChecked false, but each resets thirdPayType only when it still holds that
				// listener's own code, so the new choice survives.
				if (isChecked) {
					thirdPayType=1;
					check_wechat.setChecked(false);
					check_unionpay.setChecked(false);
				} else if (thirdPayType==1) {
					thirdPayType=0;// 取消勾选后不再用该支付方式
				}
			}
		});   
		
		check_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					thirdPayType=2;
					check_alipay.setChecked(false);
					check_unionpay.setChecked(false);
				} else if (thirdPayType==2) {
					thirdPayType=0;
				}
			}
		});
		
		check_unionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					thirdPayType=4;
					check_alipay.setChecked(false);
					check_wechat.setChecked(false);
				} else if (thirdPayType==4) {
					thirdPayType=0;
				}
			}
		});
		
	}
	
	@OnClick({R.id.ll_pay})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_pay:
			sendPay();
			break;
		}
	}
	
	private void sendPay(){
		// At least one box, the balance or a third-party option, must be ticked before anything is
		// sent.
		if (!(check_excess.isChecked()||check_alipay.isChecked()||check_wechat.isChecked()||check_unionpay.isChecked())) {
			ADIWebUtils.showToast(this, "请选择支付方式");
		}else {
			// When the balance is the only choice and it is below the price, for example 20
			// against 50, payment is refused.
			if (payType==0&&thirdPayType==0&&(Double.parseDouble(order.getSumPrice())-Double.parseDouble(order.getCmoney()))>0) {
				ADIWebUtils.showToast(this, "余额不足");
				
			}else {
				String useCmoney="0";
				
				
				// With the balance ticked, useCmoney is the whole balance when it is positive and
				// below the price (price 50, balance 20 gives "20.00"). When the balance covers
				// the price it is the price itself, and thirdPayType is forced to 0 so that no
				// third-party payment follows.
				if(payType==0){
					if (Double.parseDouble(order.getSumPrice())>Double.parseDouble(order.getCmoney())) {
						if(Double.parseDouble(order.getCmoney())>0){
							useCmoney=String.format("%.2f", Double.parseDouble(order.getCmoney()));
						}else {
							useCmoney="0";
						}
					}else {
						useCmoney=String.format("%.2f", Double.parseDouble(order.getSumPrice()));
						thirdPayType=0;
					}
				}
				
				// Without a stored user id and token, only a login prompt appears and no request
				// is sent.
				if (ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)) {
					HintLoginDialog dialog=new HintLoginDialog(this);
					dialog.show();
					dialog.setClickListener(new HintLoginDialog.ClickListener() {
						@Override
						public void doLogin() {
							startActivity(new Intent(OrderPayActivity.this, LoginActivity.class));
						}
					});
				}else {
					RequestParams params = new RequestParams();
					params.put("u_id", Constant.USER_ID);
					params.put("token", Constant.TOKEN);
					
					params.put("useCmoney", useCmoney);//使用的余额
					params.put("sumPrice", Double.parseDouble(order.getSumPrice()));//支付总额 
					params.put("payType", thirdPayType);//支付方式
					params.put("orderIds", order.getOrderIds());   //订单id集合
					params.put("orderIdFlag", order.getOrderIdFlag());//订单标识
					
					Log.e("-----u_id------", Constant.USER_ID);
					Log.e("-----useCmoney------", useCmoney+"");
					Log.e("-----sumPrice------", Double.parseDouble(order.getSumPrice())+"");
					Log.e("-----payType------", thirdPayType+"");
					Log.e("-----orderIds------", order.getOrderIds());
					Log.e("-----orderIdFlag------", order.getOrderIdFlag());
					
					ADIWebUtils.showDialog(this,"请稍等...");
					HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/payment/confirmInfo?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// The result counts as accepted only when it is non-null and its text
							// parses to true.
							Boolean b=object!=null&&Boolean.parseBoolean(object.toString());
							if (b) {
								if (payType==0) {
									// balance covers the whole order, nothing left to pay
									if (Double.parseDouble(order.getSumPrice())<=Double.parseDouble(order.getCmoney())) {
										ADIWebUtils.showToast(OrderPayActivity.this, "支付成功");
										startActivity(new Intent(OrderPayActivity.this,MyOrderActivity.class));
										finish();
									} else {
										// The rest to charge externally is price minus balance, or
										// the full price when the balance is negative. With price
										// 50 and balance 20, the string "30.00" is handed to the
										// payment call.
										double money;
										if(Double.parseDouble(order.getCmoney())<0){
											money=Double.parseDouble(order.getSumPrice());
										}else {
											money=Double.parseDouble(order.getSumPrice())-Double.parseDouble(order.getCmoney());
										}
										
										switch (thirdPayType) {
										case 1:
											payUtils.callAlipay(
													String.format("%.2f", money), order.getOrderIdFlag(), 
													"付款", "订单内容", Urls.BASE_URL + "webmvc/api//payment/aliPay?", handler);
											break;
		
										case 2://微信支付
											payUtils.callWeixinPay(
													String.format("%.2f", money), order.getOrderIdFlag());
											break;
										
										case 4://银联支付
											// Code 4 never starts a payment; after the server has
											// accepted, only a toast is shown.
											ADIWebUtils.showToast(OrderPayActivity.this, "银联支付功能尚未开通");
											break;
											
										default:
											break;
										}
										
									}
								} else {
									// Without the balance ticked, the whole price goes to the
									// chosen third-party option.
									double money=Double.parseDouble(order.getSumPrice());								
									switch (thirdPayType) {
									case 1:
										payUtils.callAlipay(
												String.format("%.2f", money), order.getOrderIdFlag(), 
												"付款", "订单内容", Urls.BASE_URL + "webmvc/api//payment/aliPay?", handler);
										break;
		
									case 2://微信支付
										payUtils.callWeixinPay(
												String.format("%.2f", money), order.getOrderIdFlag());
										break;
										
									case 4://银联支付
										ADIWebUtils.showToast(OrderPayActivity.this, "银联支付功能尚未开通");
										break;
										
									default:
										break;
									}
								}

							} else {
								// As in the other screens, a failed or rejected request produces a
								// toast only when isNet is set.
								if(isNet){
									ADIWebUtils.showToast(OrderPayActivity.this, getResources().getString(R.string.network_anomaly));									
									
								}
							}
						}
					});
				}

			}
		}
	}

	@Override
	public void onDestroy() {
        BusProvider.getInstance().unregister(this);
	    super.onDestroy();
	}
	
	/**
	 * A WXPayEvent on the bus only closes this screen; unlike the Alipay success path, it does not
	 * open MyOrderActivity.
	 */
	@Subscribe
	public void onWXPayEvent(WXPayEvent event){
		finish();
	}
	
}
