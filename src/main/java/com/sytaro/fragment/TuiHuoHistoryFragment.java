/*
 * Lists the user's finished return requests. onCreateView injects the list view and initView calls
 * loadHistoryList, which shows a login prompt instead of sending a request when the user id or
 * token is blank. Otherwise it requests returnOrder with status "1,2" behind a progress dialog,
 * and on success binds an adapter on the response list. Each row shows shop, order number, the
 * first goods item's date, amount, a horizontal strip of goods images and a status text, and a tap
 * opens OrderDetailActivity.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.ReturnHistory;
import com.sytaro.bean.ReturnHistoryGoods;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

//退货历史 Fragment
@SuppressLint("InflateParams")
public class TuiHuoHistoryFragment extends Fragment {
	@ViewInject(R.id.listView)
	ListView listView;
	List<ReturnHistory> history;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, null);
		ViewUtils.inject(this,view);
		initView();
		return view;
	}

	private void initView() {
		history=new ArrayList<>();
		loadHistoryList();
        // Runs as soon as loadHistoryList returns, so the empty view is set before any response
        // arrives and on the logged-out path as well.
        TempUtils.setEmptyView(getActivity(), listView, "暂无退货记录");
	}

	private void loadHistoryList(){
        //判断是否登陆
        if (ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
            // The list is not reloaded after login from here, because loading only starts from
            // onCreateView.
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {

                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            });
        }else {
            RequestParams params=new RequestParams();
            params.put("uid", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            // "1,2" asks for the refund-failed and refund-succeeded states from the mapping below;
            // state "0" is listed by TuihuoCheckFragment.
            params.put("status","1,2");
            ADIWebUtils.showDialog(getActivity(), "加载中……");
            HttpUtil.sendRequest(getActivity(),Urls.BASE_URL + "webmvc/api/"+"order/returnOrder?", params,
                    HttpUtil.ReturnType.ARRAY, ReturnHistory.class, new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object object, boolean isNet) {
                            // The dialog is closed before the result is checked, so a failed
                            // request also dismisses it; a null result leaves the list without an
                            // adapter and shows no message.
                            ADIWebUtils.closeDialog();
                            if(object!=null){
                                List<ReturnHistory> histories= (List<ReturnHistory>) object;
                                // Each successful load builds a new adapter over the response
                                // list.
                                listView.setAdapter(new CommonAdapter<ReturnHistory>(getActivity(),histories,R.layout.item_my_order) {
                                    @Override
                                    public void conver(ViewHolder holder, final ReturnHistory history, View convertView) {
                                        holder.setText(R.id.text_shopname,history.getShopName());
                                        holder.setText(R.id.text_code,history.getOrderNum());
                                        // The date comes from the first goods item, so every
                                        // history must carry at least one goods entry.
                                        holder.setText(R.id.text_time, history.getGoodsList().get(0).getCoDate());
                                        holder.setText(R.id.text_money,history.getMoney());
                                        // This local name hides the fragment's listView field;
                                        // each row gets its own adapter for its goods images.
                                        HorizontialListView listView= holder.getView(R.id.listView);
                                        listView.setAdapter(new CommonAdapter<ReturnHistoryGoods>(getActivity(),history.getGoodsList(),R.layout.item_myorder_goodslist) {
                                            @Override
                                            public void conver(ViewHolder holder, ReturnHistoryGoods returnHistoryGoods, View convertView) {
                                                holder.setImageLoad(R.id.image_goods,Urls.BASE_URL + "edian_resources"+returnHistoryGoods.getImage());
                                            }
                                        });
                                        //0审核中，1退款失败，2退款成功
                                        String status=history.getReturnStatus();
                                        // Any status other than "0", "1" or "2" sets no text.
                                        if (status.equals("1")){
                                            holder.setText(R.id.text_status,"退款失败");
                                        }else if (status.equals("2")){
                                            holder.setText(R.id.text_status,"退款成功");
                                        }else if (status.equals("0")){
                                            holder.setText(R.id.text_status,"审核中");
                                        }


                                        convertView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                                                intent.putExtra("orderId",history.getOrderNum());
                                                // A fixed status of "110" is sent, while the
                                                // return's own status goes in orderStatus.
                                                intent.putExtra("status","110");
                                                intent.putExtra("orderStatus",history.getReturnStatus());
                                                intent.putExtra("reason",history.getReason());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
        }

	}

}
