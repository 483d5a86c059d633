/*
 * Tab fragment that inflates its layout, injects views and click handlers, and fills a local list
 * with three empty strings. Tapping the doyen radio button opens the ranking screen, and the
 * publish text opens TheSunActivity.
 */
package com.sytaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.find.DoyenRankingActivity;
import com.sytaro.find.TheSunActivity;

import java.util.ArrayList;
import java.util.List;

public class FourFragment extends Fragment {

    @ViewInject(R.id.radio_doyen)
    RadioButton radio_doyen;
    @ViewInject(R.id.radio_thesun)
    RadioButton radio_thesun;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    @ViewInject(R.id.text_publish)
    TextView text_publish;

    List<Object> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_four, container, false);
        ViewUtils.inject(this, view); //注入view和事件
        initView();
        return view;
    }

    private void initView() {
        // Rebuilt on every onCreateView, so it always holds exactly three empty strings.
        list = new ArrayList<Object>();
        for (int i = 0; i < 3; i++) {
            list.add("");
        }
    }

    @OnClick({R.id.radio_doyen, R.id.text_publish})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_doyen: //达人榜
                startActivity(new Intent(getActivity(), DoyenRankingActivity.class));
                // Checks radio_thesun right after launching the ranking screen, so the doyen
                // button does not stay shown as selected when the user returns.
                radio_thesun.setChecked(true);
                break;
            case R.id.text_publish: //发布
                startActivity(new Intent(getActivity(), TheSunActivity.class));
                break;
        }
    }
}
