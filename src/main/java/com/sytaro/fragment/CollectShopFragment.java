/*
 * Lists the user's collected shops. onCreateView injects the list, calls loadData, backs the list
 * with ShopListAdapter over a shared LifeShopList list and installs an item-click handler.
 * loadData needs USER_ID and TOKEN and otherwise shows the login prompt; on success it appends the
 * returned shops. A tapped shop opens one of three shop screens chosen by its isEdit value.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.adapter.ShopListAdapter;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CollectShopFragment extends Fragment {
    /**
     * Activity captured in onAttach for requests, the adapter and launches.
     */
    private Context mContext;
    @ViewInject(R.id.listView)
    ListView listView;
    private ShopListAdapter adapter;
    /**
     * Shared with the adapter; the load callback appends to it and then notifies.
     */
    private List<LifeShopList> lists;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means container's layout parameters are not applied; inject then fills
        // listView from this view.
        View v = inflater.inflate(R.layout.fragment_shop_listview, null);
        ViewUtils.inject(this, v);
        loadData();
        lists = new ArrayList<LifeShopList>();
        adapter = new ShopListAdapter(mContext, lists, R.layout.item_takeaway_shop);
        listView.setAdapter(adapter);
        listviewListener();
        return v;
    }

    /**
     * Routes by isEdit using the shop's cId: "1" to TakeawayGoodsActivityNew, "2" to
     * HomeShopDetailActivity, "3" to StoreDetailActivity; any other value does nothing.
     */
    private void listviewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The cast assumes getItemAtPosition returns LifeShopList items from the adapter.
                LifeShopList item = (LifeShopList)parent.getItemAtPosition(position);
                if (item.getIsEdit().equals("1")) {
                    TakeawayGoodsActivityNew.launch(mContext, item.getcId());
                } else if(item.getIsEdit().equals("2")){
                    HomeShopDetailActivity.launch(mContext, item.getcId());
                } else if(item.getIsEdit().equals("3")){
                    StoreDetailActivity.launch(mContext, item.getcId());
                }
            }    
        });
    }

    /**
     * When isNvl reports USER_ID or TOKEN empty, skips the request and shows HintLoginDialog,
     * whose login action opens LoginActivity.
     */
    private void loadData() {
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog hintDialog = new HintLoginDialog(getActivity());
            hintDialog.show();
            hintDialog.setClickListener(new HintLoginDialog.ClickListener() {

                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            // The loading dialog opened before the request is closed first in the callback, so
            // every outcome dismisses it.
            ADIWebUtils.showDialog(getActivity(), "加载中……");
            RequestParams params = new RequestParams();
            params.put("c_userid", Constant.USER_ID);
            params.put("cityid", Constant.CITY_ID);
            params.put("token", Constant.TOKEN);
            // The response is parsed as a Life object whose shop list feeds the adapter.
            HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/log/findT_logs4ShopsByUserId_1?",
                    params, HttpUtil.ReturnType.OBJECT, Life.class,
                    new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object data, boolean isNetData) {
                            ADIWebUtils.closeDialog();
                            if (data != null) {
                                try {
                                    Life life = (Life) data;
                                    List<LifeShopList> datas = life.getShopList();
                                    // An empty list sets the empty-view text; a null list throws
                                    // and is caught, which only prints the stack trace.
                                    if (datas.size() == 0) {
                                        TempUtils.setEmptyView(
                                                getActivity(),
                                                listView, "暂无该商铺");
                                    } else {
                                        // Appending means each load adds to the rows already shown
                                        // rather than replacing them.
                                        lists.addAll(datas);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (isNetData) {
                                // Reached when data is null; the network-error toast appears only
                                // when isNetData is true.
                                ADIWebUtils
                                        .showToast(
                                                getActivity(),
                                                getActivity()
                                                        .getResources()
                                                        .getString(
                                                                R.string.network_anomaly));
                            }
                        }
                    });
        }
    }
}
