/*
 * Binds a list of ShopCollect entries to item_collect rows, caching each row's child views in a
 * holder kept in the row's tag. Each row shows a logo loaded from the server resources path, a
 * name, an address and a map value.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.ShopCollect;

import java.util.List;

public class ShopFragmentAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor, not copied; may be null, which getCount treats as
     * empty.
     */
    private List<ShopCollect> mcollect;
    private LayoutInflater mInflater;

    public ShopFragmentAdapter(Context context, List<ShopCollect> mcollect) {
        this.mcollect = mcollect;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mcollect == null ? 0 : mcollect.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflated rows are built with a ViewHolder once and reused through getTag on later calls, so
     * findViewById runs only for new rows.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_collect, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            holder.tv_goodsKm = (TextView) convertView.findViewById(R.id.tv_goodsKm);
            holder.tv_goodsDetail = (TextView) convertView.findViewById(R.id.tv_goodsDetail);
            holder.tv_goodsStreet = (TextView) convertView.findViewById(R.id.tv_goodsStreet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + mcollect.get(position).getC_logo(),
                holder.iv_logo);
        holder.tv_goodsName.setText(mcollect.get(position).getC_sname());
        holder.tv_goodsStreet.setText(mcollect.get(position).getC_address());

        // A map value equal to the literal string "null" is skipped, and the text view keeps
        // whatever it showed before.
        if (!("null").equals(mcollect.get(position).getC_map())) {
            holder.tv_goodsKm.setText(mcollect.get(position).getC_map());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_logo;
        TextView tv_goodsName;
        TextView tv_goodsKm;
        TextView tv_goodsDetail;
        TextView tv_goodsStreet;
    }
}
