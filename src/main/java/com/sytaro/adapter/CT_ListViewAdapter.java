/*
 * Shopping-cart list adapter that shows two kinds of rows from a list of maps: shop header rows
 * (datatype 0), which are disabled and show only a shop name, and goods rows, which show image,
 * prices, count, a checkbox and buttons. Goods rows report to parentHandler by calling
 * handleMessage directly, with a code in what: 3 delete, 0 decrease, 1 increase and 4 selection
 * summary. Selection is kept in two static collections that other code can read: ct_isSelected
 * maps row position to checked state, and delContactsIdSet holds the Id strings of checked goods
 * rows. Binding a goods row already sends a code-4 message, so parentHandler is used during
 * getView and not only on clicks.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.Goods;
import com.sytaro.bean.Products;
import com.sytaro.supermarket.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 购物车的adapter
 */
@SuppressLint("UseSparseArrays")
public class CT_ListViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing rows; every map needs datatype, and goods rows also use Goods, Product, Count, Id,
     * Goods_id and product_id. refresh empties and refills this same list object.
     */
    private List<Map<String, Object>> list;

    /**
     * 非常重要：装用户选中的条目
     */
    public static HashSet<String> delContactsIdSet;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Receives every row event; handleMessage is called directly, so it runs synchronously on the
     * thread handling the click or binding.
     */
    public Handler parentHandler;

    /**
     * 记录当前是全选还是反选
     * <p/>
     * true 全选
     * false 反选
     */
    public static boolean isAll = true;

    /**
     * 记录每个条目的选中状态:
     * key就是ListView中条目的位置（相对于ListView）；value就是该条目的状态(选中或者未选中)
     */
    public static HashMap<Integer, Boolean> ct_isSelected;
    /**
     * Overwritten by each goods row bound in item_cart, so it holds the Goods of the last bound
     * row.
     */
    private Goods goods;

    private class ViewHolder {

        /*
         * 商铺选项设置
		 */
        private TextView text_name;

		/*
         * 商品条目子项设置 在ViewHolder类中添加ll_item_cart变量,加强该条目的高可控性,使得点击该区域，会跳转到商品详情(GoodsDetailActivity).
		 */
        private LinearLayout ll_item_cart;

        private ImageView mImgDeleteGoods;

        private ImageView image;

        private TextView text_now_price;

        private TextView text_ago_price;

        private TextView edit_count;
        private Button btn_minus;
        private Button btn_add;
        //选择框
        CheckBox checkBox;

    }

    /**
     * Keeps the given list by reference and replaces both static selection collections with empty
     * ones, so selection made through an earlier adapter instance is no longer held by these
     * fields.
     */
    public CT_ListViewAdapter(Context context, List<Map<String, Object>> list) {

        this.context = context;

        this.list = list;

        delContactsIdSet = new HashSet<String>();

        ct_isSelected = new HashMap<Integer, Boolean>();

    }


    /**
     * 重置刷新列表
     *
     * @param list
     */
    public void refresh(List<Map<String, Object>> list) {
        // A null or empty argument leaves the adapter with no rows; the list given to the
        // constructor is cleared and refilled in place.
        if (list == null || list.size() == 0) {
            list = new ArrayList<Map<String, Object>>();
        }
        this.list.clear();
        this.list.addAll(list);
        CT_ListViewAdapter.this.notifyDataSetChanged();
    }

    /**
     * 返回所有的选中全选、反选的集合
     *
     * @return
     */
    public static HashMap<Integer, Boolean> getct_IsSelected() {

        // Returns the live static map, not a copy, so callers see and change the same state the
        // adapter uses.
        return ct_isSelected;

    }

    @Override
    public int getCount() {

        return list.size();

    }

    @Override
    public Object getItem(int position) {

        return list.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    /**
     * 键值datatype用于区分条目的种类，0代表商铺选项，1代表商品条目子项；商铺选项不可点击
     *
     * @param position
     * @return 商铺选项返回false
     */
    @Override
    public boolean isEnabled(int position) {
        // Casts datatype to Integer, so every row map must contain it; 0 marks a shop header,
        // which the list treats as not clickable.
        if ((Integer) list.get(position).get("datatype") == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Map<String, Object> item = list.get(position);

        // 只给还没有选中状态的条目按全选标志赋初值，保留用户已勾选或取消的状态
        if (!ct_isSelected.containsKey(position)) {

            ct_isSelected.put(position, isAll);

        }

		/*
		 * 该条目是商铺选项还是商品条目子项，我们用此变量记录
		 */
        boolean isIndex = (Integer) item.get("datatype") == 0;

        // A fresh holder and a freshly inflated layout are used on every call; convertView is not
        // reused, so each returned row has only the views and listeners set in this call.
        final ViewHolder viewHolder = new ViewHolder();
		/*
		 * 判断该子项是购物列表中的有商铺归属选项，还是商品子项
		 * 我们用不同的resource来attche
		 */
        if (isIndex) {
            // The header layout supplies only text_name; the other holder fields stay null, which
            // is why only goods rows go through item_cart.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_group, parent, false);
            viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);

        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false);
            viewHolder.mImgDeleteGoods = (ImageView) convertView.findViewById(R.id.img_delete_goods);
            viewHolder.ll_item_cart = (LinearLayout) convertView.findViewById(R.id.ll_item_cart);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.text_now_price = (TextView) convertView.findViewById(R.id.text_now_price);
            viewHolder.text_ago_price = (TextView) convertView.findViewById(R.id.text_ago_price);
            viewHolder.edit_count = (TextView) convertView.findViewById(R.id.edit_count);
            viewHolder.btn_minus = (Button) convertView.findViewById(R.id.btn_minus);
            viewHolder.btn_add = (Button) convertView.findViewById(R.id.btn_add);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ct_check);

        }

        if (isIndex) {
            viewHolder.text_name.setText(item.get("Shop_name") + "");
            // Header rows are always recorded as selected, so they never make containsValue(false)
            // report a partial selection; e.g. rows [shop, A, B] with isAll false end as {0:true,
            // 1:false, 2:false}.
            ct_isSelected.put(position, true);
        } else {
            item_cart(position, item, viewHolder);
        }

        return convertView;

    }

    /**
     * 关于item的操作
     *
     * @param position
     * @param item
     * @param viewHolder
     */
    private void item_cart(final int position, final Map<String, Object> item, final ViewHolder viewHolder) {
        // Goods supplies image and name, Products supplies prices and detail ids; both casts
        // assume the map holds these types under Goods and Product.
        goods = (Goods) item.get("Goods");
        final Products products = (Products) item.get("Product");

        // The image URL is BASE_URL, then edian_resources, then the goods image path.
        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + goods.getImage(), viewHolder.image);
        viewHolder.text_name.setText(goods.getName());
        viewHolder.text_now_price.setText("￥" + products.getPrice());
        // setFlags replaces all existing paint flags, so anti-aliasing is set together with
        // strike-through.
        viewHolder.text_ago_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A null or empty market price leaves the struck-through field blank instead of showing a
        // bare currency sign.
        if (products.getMkt_price() != null && !products.getMkt_price().isEmpty()) {
            viewHolder.text_ago_price.setText("￥" + products.getMkt_price() + " ");
        } else {
            viewHolder.text_ago_price.setText("");
        }
        viewHolder.edit_count.setText(item.get("Count") + "");
        //设置删除监听
        viewHolder.mImgDeleteGoods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code 3 carries the row's Id, parsed as an int, in arg1; the Id is read from list
                // by position at click time.
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = Integer.valueOf(list.get(position).get("Id").toString());
                parentHandler.handleMessage(msg);
            }
        });


        //item产品条目监听事件
        viewHolder.ll_item_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GoodsDetailActivity.launch(context, products.getGoods_id(), products.getProduct_id());

            }
        });

        //购物车 -按钮 监听事件
        viewHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends a decrease request only while the shown count is above 1; e.g. text "2"
                // sends code 0, while text "1" sends nothing, so the count never goes below 1 from
                // here.
                if (Integer.parseInt(viewHolder.edit_count.getText() + "") > 1) {
                    Message msg = new Message();
                    msg.what = 0;
                    Bundle bundle = new Bundle();
                    // The bundle uses the row map's Goods_id and product_id entries, not the ids
                    // inside the Products object.
                    bundle.putString("Goods_id", list.get(position).get("Goods_id").toString());
                    bundle.putString("product_id", list.get(position).get("product_id").toString());
                    msg.setData(bundle);
                    parentHandler.handleMessage(msg);
                }
            }
        });
        //购物车 +按钮 监听事件
        viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Code 1 asks the parent to increase the count; unlike decrease, there is no limit
                // check here.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("Goods_id", list.get(position).get("Goods_id").toString());
                bundle.putString("product_id", list.get(position).get("product_id").toString());
                msg.setData(bundle);
                parentHandler.handleMessage(msg);
            }
        });
        checkBox(position, item, viewHolder);
    }

    /**
     * 复选框的操作
     *
     * @param position
     * @param item
     * @param viewHolder
     */
    private void checkBox(final int position, final Map<String, Object> item, final ViewHolder viewHolder) {
        // Any exception during checkbox binding is printed to standard error instead of
        // propagating out of getView.
        try {

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					/*
					 * 非常重要 *******************************
					 *
					 * 由于notifyDataSetChanged()，ListView中的缓存被不断替换，一个ViewHolder不断地被各个真实的item使用，发生了跳跃，
					 * 那改变了选中状态的item跳到哪里去了呢？故而我们需要的是一个哈希表(此处名为ct_isSelected)，
					 * 只有使用它记录了选中状态，我们才谈方便第显示条目的选中状态。
					 */

                    if (viewHolder.checkBox.isChecked()) {
                        ct_isSelected.put(position, true);
                        delContactsIdSet.add(item.get("Id") + "");
                    } else {
                        ct_isSelected.put(position, false);
                        delContactsIdSet.remove(item.get("Id") + "");
                    }
                    // After each click the parent gets code 4, with arg1 1 if any recorded
                    // position is false or 2 if all recorded positions are true.
                    if (ct_isSelected.containsValue(false)) {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.arg1 = 1;
                        parentHandler.handleMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.arg1 = 2;
                        parentHandler.handleMessage(msg);
                    }
                }
            });


            /*
             * 此处的流程是:获得ct_isSelected中保存的状态记录-> 操作ListView,显示其正确的选中状态
             */
            viewHolder.checkBox.setChecked(ct_isSelected.get(position));
            // 同时也要根据条目的状态记录将该条目的数据联系加入或者删除:
            if (viewHolder.checkBox.isChecked()) {
                // Keeps delContactsIdSet in line with the restored state, so a row selected by
                // default through isAll is counted without being clicked.
                delContactsIdSet.add(item.get("Id") + "");
            } else {
                if (delContactsIdSet.contains(item.get("Id") + "")) {
                    delContactsIdSet.remove(item.get("Id") + "");
                }
            }
            if (ct_isSelected.containsValue(false)) {
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = 1;
                parentHandler.handleMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 4;
                msg.arg1 = 2;
                parentHandler.handleMessage(msg);
            }
        } catch (Exception e) {
            System.err.println("ct============" + e);
        }
    }
}
