/*
 * Adapts the hosting GoodsActivity's cartGoods list to list rows, one row per cart item, and reads
 * that list afresh on every call. Each row shows the item's name and price. Then, chosen by its
 * pclass1 code, the row shows either a delete control or a count with increase and decrease
 * controls. Every click listener receives this adapter together with the row's GoodsBean.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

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
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderjiazheng.CartCallback;

public class ShopCartAdapter extends BaseAdapter {
    GoodsActivity activity;
    private Context context;
    CartCallback callback;
    /**
     * The context must be a GoodsActivity because it is cast here; any other context fails with a
     * ClassCastException.
     */
    public ShopCartAdapter(Context context, CartCallback callback)
    {
        this.context=context;
        activity=(GoodsActivity)context;
        this.callback=callback;
    }


    @Override
    public int getCount() {
        // The count reads the activity's list directly, so changes to that list appear once the
        // adapter is told its data changed.
        return activity.cartGoods.size();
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
        ViewHolder holder=null;
        // A recycled row already carries its holder in its tag, so inflation and binding happen
        // only for new rows.
        if (convertView==null)
        {
            convertView=LayoutInflater.from(context).inflate(R.layout.shop_cart_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final GoodsBean bean=activity.cartGoods.get(position);
        holder.goodTitle.setText(bean.pname);
        holder.money.setText("￥ "+bean.price);
        // Both controls are hidden first because a recycled row may still show the controls of the
        // item it held before.
        ViewUtils.setGone(holder.delete);
        ViewUtils.setGone(holder.opration_layout);

        // For example, pclass1 "01" shows delete with CartDeleteListener, and "03" with unit "平米"
        // shows delete with CartRemoveListener. Other "03" items and "02" items show the count and
        // the plus/minus controls, and any other code shows neither.
        if ("01".equals(bean.pclass1))
        {
            ViewUtils.setVisible(holder.delete);
            holder.delete.setOnClickListener(new CartDeleteListener(this,bean));
        }else if ("03".equals(bean.pclass1))
        {
            if ("平米".equals(bean.valuationunitname))
            {
                ViewUtils.setVisible(holder.delete);
                holder.delete.setOnClickListener(new CartRemoveListener(this,bean));
            }else{
                holder.count.setText(""+bean.count);
                ViewUtils.setVisible( holder.opration_layout);
            }
        }else if ("02".equals(bean.pclass1))
        {
            holder.count.setText(""+bean.count);
            ViewUtils.setVisible( holder.opration_layout);
        }
        // The increase and decrease listeners are set on every row, including rows whose controls
        // stay hidden.
        holder. shop_jia.setOnClickListener(new CartIncreaseListener(this,bean));
        holder. shop_jian.setOnClickListener(new CartDecreaseListener(this,bean));
        return convertView;
    }


    static class ViewHolder{
        @Bind(R.id.good_title)
        TextView goodTitle;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.shop_jian)
        ImageView shop_jian;
        @Bind(R.id.shop_jia)
        ImageView shop_jia;
        @Bind(R.id.opration_layout)
        LinearLayout opration_layout;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
