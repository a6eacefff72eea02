/*
 * Renders GoodsBean items for GoodsActivity as rows with a title, price, unit, VIP badge,
 * description and a small image loaded by Glide. getItem returns the bean and getItemId returns
 * the position. Rows are recycled through a ViewHolder kept in the view tag.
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

import config.ServiceTypes;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

import java.util.List;

/**商品适配器*/
public class GoodsAdapter extends BaseAdapter {

    private List<GoodsBean> goods;
    private GoodsActivity activity;

    public GoodsAdapter(Context context,List<GoodsBean> goods) {
        // The context must be a GoodsActivity, or this cast throws ClassCastException. The list
        // must be non-null because getCount reads its size.
        this.activity=(GoodsActivity)context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_taocan, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsBean goodsBean=goods.get(position);
        holder.taocanTitle.setText(goodsBean.pname);
        // The price text is the yuan sign followed by priceStr as it stands; for example, priceStr
        // "50" gives "￥50".
        holder.zx_price.setText("￥"+goodsBean.priceStr);
        // The constant is the receiver of equals, so a null unit takes the else branch instead of
        // throwing. The square-meter unit shows as the ㎡ symbol; any other unit shows as a slash
        // plus its text, so unit "hour" gives "/hour".
        if (ServiceTypes.UNIT_SQUARE_METER.equals(goodsBean.unit)) {
            holder.zx_unit.setText("/㎡");
        }else {
            holder.zx_unit.setText("/" + goodsBean.unit);
        }
        if(goodsBean.isVip){
            ViewUtils.setVisible(holder.isVip);
        }else {
            ViewUtils.setGone(holder.isVip);
        }
        holder.taocanDes.setText(goodsBean.detail);
        // Glide.with(activity) ties the load to the activity's lifecycle. Loading into a recycled
        // ImageView replaces the request made for its previous bean.
        Glide.with(activity)
                .load(goodsBean.imagesmall)
                .into(holder.taocanImage);
        return convertView;
    }

    static  class ViewHolder {
        @Bind(R.id.taocan_image)
        ImageView taocanImage;
        @Bind(R.id.is_vip)
        ImageView isVip;
        @Bind(R.id.taocan_title)
        TextView taocanTitle;
        @Bind(R.id.zx_price)
        TextView zx_price;
        @Bind(R.id.zx_unit)
        TextView zx_unit;
        @Bind(R.id.taocan_des)
        TextView taocanDes;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
