/*
 * Fills a ListView with package offers from a list of GoodsBean, one row per list element. getView
 * reuses a recycled row when the list passes one and takes its holder from the view tag. Otherwise
 * it inflates the layout and builds a new ViewHolder, whose constructor has ButterKnife fill its
 * fields through the binder class. Each call then writes the title, description, service-time
 * text, price and image, and shows or hides the VIP badge.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

import java.util.List;

public class SelfSupportAdapter extends BaseAdapter {

    private List<GoodsBean> goodsList;
    private Context context;

    /**
     * goodsList must not be null, because getCount calls size on it without a check.
     */
    public SelfSupportAdapter(List<GoodsBean> goodsList ,Context context ){
        this.goodsList = goodsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The tag set in this branch is what the else branch casts back, so every row this adapter
        // inflates carries its own holder.
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_support, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsBean goodsBean = goodsList.get(position);
        viewHolder.taocanTitle.setText(goodsBean.pname);
        viewHolder.taocanDes.setText(goodsBean.detail);
        viewHolder.maxServiceTime.setText(goodsBean.content);
        // The price text is prefixed with a yuan sign, so a priceStr of "199" is shown as "￥199".
        viewHolder.price.setText("￥"+goodsBean.priceStr);
        Glide.with(context).load(goodsBean.imagesmall).into(viewHolder.taocanImage);
        // Both branches are needed because a recycled row may still show the badge state of the
        // item it last displayed.
        if (goodsBean.isVip){
            ViewUtils.setVisible(viewHolder.isVip);
        }else {
            ViewUtils.setGone(viewHolder.isVip);
        }
        return convertView;
    }

    /**
     * Holds the row's views so getView does not search the layout on every call; the constructor
     * fills the fields by the ids in the annotations.
     */
    static class ViewHolder {
        @Bind(R.id.taocan_image)
        ImageView taocanImage;
        @Bind(R.id.taocan_title)
        TextView taocanTitle;
        @Bind(R.id.taocan_des)
        TextView taocanDes;
        @Bind(R.id.max_service_time)
        TextView maxServiceTime;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.is_vip)
        ImageView isVip;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
