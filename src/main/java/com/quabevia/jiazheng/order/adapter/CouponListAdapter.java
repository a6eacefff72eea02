/*
 * Lists CouponBean entries, each with price, title and an end time prefixed by a validity label.
 * An inflater is made once from the context and reused for every new row, and rows are recycled
 * through the holder stored as the view's tag. The out_date flag chooses between a grey background
 * with the expiry image shown and the other background with the image gone.
 */
package com.quabevia.jiazheng.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.order.beans.CouponBean;

import java.util.List;

public class CouponListAdapter extends BaseAdapter{

    private List<CouponBean> coupons;
    private LayoutInflater inflater;
    private Context context;

    public CouponListAdapter(Context context,List<CouponBean> coupons) {
        this.coupons = coupons;
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    /**
     * Unlike getItem in the other adapters here, this returns the bean itself, and getItemId is
     * simply the position.
     */
    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_coupon_list_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        CouponBean bean = coupons.get(position);
        holder.mCouponPrice.setText(bean.price);
        holder.mCouponType.setText(bean.title);
        holder.mCouponUseTime.setText("有效期至 " + bean.end_time);
        // Both branches set the background and the image visibility, because a recycled row would
        // otherwise carry an expired look onto a valid coupon.
        if(bean.out_date){
            holder.mCoupon.setBackgroundResource(R.drawable.first_type_coupon_bg_hui);
            ViewUtils.setVisible(holder.time_out_image);
        }else {
            holder.mCoupon.setBackgroundResource(R.drawable.second_type_coupon_bg);
            ViewUtils.setGone(holder.time_out_image);
        }
        return convertView;
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * call it before the list shows the new coupons.
     */
    public void setCoupons(List<CouponBean> coupons){
        this.coupons = coupons;
    }
    static class ViewHolder {
        @Bind(R.id.coupon_price)
        TextView mCouponPrice;
        @Bind(R.id.coupon_type)
        TextView mCouponType;
        @Bind(R.id.coupon_use_time)
        TextView mCouponUseTime;
        @Bind(R.id.time_out_image)
        ImageView time_out_image;
        @Bind(R.id.coupon)
        LinearLayout mCoupon;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
