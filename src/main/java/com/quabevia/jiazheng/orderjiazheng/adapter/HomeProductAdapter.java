/*
 * Lays out HomeOrderProductBean rows as a small table of name, count and total price, with the
 * first row acting as a header. getView recycles rows through a ViewHolder in the view tag and
 * styles position 0 differently from the rest.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.HomeOrderProductBean;

import java.util.List;

public class HomeProductAdapter extends BaseAdapter {

    private Context context;
    private List<HomeOrderProductBean> products;

    public HomeProductAdapter(Context context,List<HomeOrderProductBean> products) {
        this.context=context;
        this.products=products;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return products==null?0:products.size();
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
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_wash_products,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        HomeOrderProductBean bean=products.get(position);
        viewHolder.washProductName.setText(bean.productName);
        // Position 0 shows its price text without the currency sign, on the title background.
        // Every later row gets a ￥ prefix on white; for example, productTotalMoney "30" becomes
        // "￥30".
        if(position==0){
            viewHolder.washCount.setText(bean.productNumber);
            viewHolder.washPrice.setText(bean.productTotalMoney);
            // Both branches set a background, so a recycled view that was the header does not keep
            // its colour when it is reused lower down.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.wahs_product_title_bg));
        }else {
            viewHolder.washCount.setText(bean.productNumber);
            viewHolder.washPrice.setText("￥"+bean.productTotalMoney);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.wash_product_name)
        TextView washProductName;
        @Bind(R.id.wash_count)
        TextView washCount;
        @Bind(R.id.wash_price)
        TextView washPrice;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
