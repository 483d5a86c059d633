/*
 * Lists the user's payment records as a pull-to-refresh list with paging. The list, adapter and
 * page counter are fields shared by loadData and the two refresh callbacks. Pull-down reloads the
 * first page and replaces the contents, while pull-up asks for the next page and appends it. Every
 * load is gated on the shared USER_ID and TOKEN. Tapping a row opens OrderDetailActivity for that
 * record.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Account;
import com.sytaro.bean.ExpenseRecord;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles both pull directions itself through OnRefreshListener2, so each gesture maps to one
 * loadData call.
 */
public class ExpendRecordFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    /**
     * The same list instance is held by the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; replacing the reference would detach it from the adapter.
     */
    List<ExpenseRecord> list;
    MyAdapter adapter;

    /**
     * Next page to request on pull-up; a fresh load always resets it to 2.
     */
    int page = 1;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expend, null);

        ViewUtils.inject(this, view);

        initView();
        return view;
    }

    private void initView() {
        list = new ArrayList<ExpenseRecord>();
        adapter = new MyAdapter(getActivity(), list, R.layout.item_expend_record);
        listView.setAdapter(adapter);

        // BOTH enables the pull-down refresh and the pull-up load-more gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        // The first load runs directly, not through setRefreshing, so no refresh header is shown
        // for it.
        loadData(false);
    }

    private void loadData(final boolean isAdd) {
        // When either credential is blank, this shows the login prompt and returns before any
        // request is made.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            return;
        }

        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("type", "2");
        // A fresh load always asks for page 1, whatever the value of page.
        if (!isAdd) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }

        ADIWebUtils.showDialog(getActivity(), "加载中...");
        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/payment/getChargeRecord?", params,
                HttpUtil.ReturnType.OBJECT, Account.class,
                new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        // Ends the header or footer animation on every reply, whether it succeeded
                        // or failed.
                        listView.onRefreshComplete();
                        // Page bookkeeping: a refresh sets page to 2, and a successful load-more
                        // moves it on by one (2 becomes 3), so the next pull-up asks for the page
                        // after the last one shown; a failed load-more leaves page unchanged so it
                        // is retried.
                        if (!isAdd) {
                            page = 2;
                        } else if (object != null) {
                            page++;
                        }

                        if (object != null) {
                            Account account = (Account) object;
                            // The empty view is attached to the inner ListView that the
                            // pull-to-refresh wrapper holds.
                            if (account.getList().size() == 0) {
                                TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无消费记录");
                            }

                            // Only a refresh clears old rows; load-more appends to them.
                            if (!isAdd) {
                                list.clear();
                            }
                            list.addAll(account.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isNet) {
                                ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(
                                        R.string.network_anomaly));
                            }
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData(true);
    }

    /**
     * Binds one payment record per row and opens its order detail on tap.
     */
    class MyAdapter extends CommonAdapter<ExpenseRecord> {

        public MyAdapter(Context context, List<ExpenseRecord> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final ExpenseRecord expenseRecord, View convertView) {
            holder.setImageLoad(R.id.image_head, Urls.BASE_URL + "edian_resources" + expenseRecord.getLogo());
            holder.setText(R.id.text_name, expenseRecord.getShopName());
            // The amount is shown with a leading minus, e.g. remainMoney 12.5 gives "-12.5元".
            holder.setText(R.id.text_sum, "-" + expenseRecord.getRemainMoney() + "元");
            try {
                // A blank pay time is written as "" instead of being skipped, so a reused row
                // never keeps an earlier record's time.
                if (!ADIWebUtils.isNvl(expenseRecord.getPayTime())) {
                    holder.setText(R.id.text_time, expenseRecord.getPayTime());
                } else {
                    holder.setText(R.id.text_time, "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setText(R.id.text_status, "付款成功");

            // The listener is set again on every bind because convertView is recycled, and it must
            // point at the current record.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // The order id sent to the detail screen comes from getTitles.
                    intent.putExtra("orderId", expenseRecord.getTitles());
                    intent.putExtra("shop_id", expenseRecord.getShop_id());
                    intent.putExtra("tag", "6");
                    startActivity(intent);
                }
            });
        }
    }

}
