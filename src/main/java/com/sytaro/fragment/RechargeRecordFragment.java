/*
 * Lists the user's recharge records in a pull-to-refresh list. initView attaches the adapter and
 * calls loadData(false) directly. After that, pulling down reloads page 1 and pulling up asks for
 * the page held in page. Requests carry the stored user id and token with type "1"; without them,
 * a login dialog is shown instead. MyAdapter draws each record as a credited amount, a pay time
 * and a fixed success label.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Account;
import com.sytaro.bean.ExpenseRecord;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends Fragment implements
		OnRefreshListener2 {
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	MyAdapter adapter;
	/**
	 * Shared by reference with the adapter. loadData clears it or appends to it and then notifies
	 * the adapter.
	 */
	List<ExpenseRecord> list;
	// 定义显示页数的变量
	int page = 1;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_expend, null);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		list = new ArrayList<ExpenseRecord>();
		adapter = new MyAdapter(getActivity(), list,
				R.layout.item_recharge_record);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		// The first page is requested directly here, without waiting for a pull gesture.
		loadData(false);
	}

	private void loadData(final boolean isAdd) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("type", "1");
			if (!isAdd) {
				// A refresh always asks for page 1. A pull-up sends the current page value.
				params.put("pageCount", 1);
			} else {
				params.put("pageCount", page);
			}
			ADIWebUtils.showDialog(getActivity(), "加载中...");
			HttpUtil.sendRequest(getActivity(),
					Urls.BASE_URL + "webmvc/api/payment/getChargeRecord?", params, ReturnType.OBJECT,
					Account.class, new HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							listView.onRefreshComplete();
							// A successful refresh sets page to 2, and a successful pull-up adds
							// one, for example from 2 to 3. A failed request leaves page
							// unchanged, so a retry asks for the same page.
							if (object != null && !isAdd) {
								page = 2;// 若不是加载更多,重置页数
							} else if (object != null) {// 加载失败时页数不变
								page++;
							}
							if (object != null) {
								Account account = (Account) object;
								// An empty result shows the "暂无充值记录" empty view. A refresh still
								// clears the list below, so old records disappear.
								if (account.getList().size() == 0) {
									TempUtils.setEmptyView(getActivity(),
											listView.getRefreshableView(),
											"暂无充值记录");
								}
								if (!isAdd) {
									list.clear();
								}
								list.addAll(account.getList());
								adapter.notifyDataSetChanged();
							} else {
								// The network toast appears only when isNet is true and the
								// fragment is still attached to its activity.
								if (isNet && getActivity() != null)
									ADIWebUtils.showToast(getActivity(),
											getActivity().getResources()
													.getString(R.string.network_anomaly));
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
		}
	}

	class MyAdapter extends CommonAdapter<ExpenseRecord> {

		public MyAdapter(Context context, List<ExpenseRecord> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder,
				ExpenseRecord expenseRecord, View convertView) {
			// The amount comes from getRemainMoney, shown with a "+" prefix and a "元" suffix. The
			// status text is constant and is not read from the record.
			holder.setText(R.id.text_sum, "+" + expenseRecord.getRemainMoney()
					+ "元");
			holder.setText(R.id.text_time, expenseRecord.getPayTime());
			holder.setText(R.id.text_status, "充值成功");
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}
}
