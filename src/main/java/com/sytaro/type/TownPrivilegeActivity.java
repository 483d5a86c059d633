/*
 * Shows a titled screen with a search icon and a pull-to-refresh list of seven rows. Its binder
 * leaves each row as it comes from item_one_shopping.
 */
package com.sytaro.type;

import android.os.Bundle;
import android.view.View;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_town_privilege)
public class TownPrivilegeActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    List<Object> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("全城优惠");
        // Search icon on the right with empty text.
        super.setRight(R.drawable.search, "");
        initView();
    }

    private void initView() {

        list = new ArrayList<>();
        // Seven empty-string entries give seven rows; conver sets nothing on them.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        listView.setAdapter(new CommonAdapter<Object>(TownPrivilegeActivity.this, list, R.layout.item_one_shopping) {
            @Override
            public void conver(ViewHolder holder, Object o, View convertView) {

            }
        });
    }
}
