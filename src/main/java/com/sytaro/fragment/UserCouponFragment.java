/*
 * Shows the user's coupons. onCreateView inflates the layout, injects the list view and calls
 * loadData. When the user id or token is blank, loadData shows a login prompt. Otherwise it
 * fetches juan/selectByUid with uid and token and binds each coupon's image, name, validity range
 * and address.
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
import com.sytaro.bean.UserJuan;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

//优惠券 页面
@SuppressLint("InflateParams")
public class UserCouponFragment extends Fragment {
    /**
     * Injected by ViewUtils.inject in onCreateView; it must be set before loadData runs.
     */
    @ViewInject(R.id.listView)ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_coupon, null);
        ViewUtils.inject(this, view);
        loadData();
        return view;
    }

    private void loadData() {

        //判断是否登陆
        if (ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {

                    // After login the coupons are not reloaded by this fragment, because loading
                    // only starts from onCreateView.
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            });
        }else {
            RequestParams params=new RequestParams();
            params.put("uid",Constant.USER_ID);
            params.put("token",Constant.TOKEN);
            HttpUtil.sendRequest(getActivity(),Urls.BASE_URL + "webmvc/api/"+"juan/selectByUid?",params, HttpUtil.ReturnType.ARRAY, UserJuan.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    // This request opens no dialog here, but the shared progress dialog is closed
                    // on every response.
                    ADIWebUtils.closeDialog();
                    if(object!=null){
                        List<UserJuan> userJuans= (List<UserJuan>) object;

                        // The empty view is set only for an empty list; a null result leaves the
                        // list without an adapter.
                        if (userJuans.size()==0){
                            TempUtils.setEmptyView(getActivity(), listView, "暂无优惠卡券");
                        }
                        // A new adapter is built over the response list on each load.
                        listView.setAdapter(new CommonAdapter<UserJuan>(getActivity(),userJuans,R.layout.item_one_shopping) {
                            @Override
                            public void conver(ViewHolder holder, UserJuan userJuan, View convertView) {
                                // A blank image path falls back to the bundled placeholder
                                // drawable instead of a network load.
                                if (ADIWebUtils.isNvl(userJuan.getC_pname())){
                                    holder.setImageResource(R.id.iv_juan_pic,R.drawable.loadimage);
                                }else {
                                    holder.setImageLoad(R.id.iv_juan_pic,Urls.BASE_URL + "edian_resources"+userJuan.getC_pname());
                                }

                                holder.setText(R.id.tv_name,userJuan.getC_sname());
                                String stime=userJuan.getC_stime();
                                // Keeps the text between the first '-' and the first space, so
                                // "YYYY-MM-DD hh:mm:ss" becomes "MM-DD". The value must contain a
                                // space after the first '-', otherwise substring throws
                                // StringIndexOutOfBoundsException.
                                stime=stime.substring(stime.indexOf("-")+1,stime.indexOf(" "));
                                String etime=userJuan.getC_etime();
                                // The end time is cut the same way and must have the same format.
                                etime=etime.substring(etime.indexOf("-")+1,etime.indexOf(" "));
                                holder.setText(R.id.tv_date,"有效时间："+stime+"至"+etime);
                                holder.setText(R.id.tv_address,userJuan.getC_address());
                                holder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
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
