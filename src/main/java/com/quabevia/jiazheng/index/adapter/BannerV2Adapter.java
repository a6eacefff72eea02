/*
 * Adapter for the camel-case BannerBeanV2 records. It wraps more than one banner endlessly, by
 * reporting Integer.MAX_VALUE and folding positions with modulo, and loads each imgUrl with Glide.
 * Here only non-native clickable banners act on a tap: they open WebViewActivity with h5Url in its
 * "url" extra.
 */
package com.quabevia.jiazheng.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.index.beans.BannerBeanV2;

import java.util.List;

/**
 * banner的适配器
 */
public class BannerV2Adapter extends BaseAdapter {

    private List<BannerBeanV2> banners;

    private Context context;

    public BannerV2Adapter(List<BannerBeanV2> banners, Context context){
        this.banners= banners;
        this.context= context;
    }

    @Override
    public int getCount() {
        // Two or more banners give Integer.MAX_VALUE, while one or zero give the real size, so a
        // single banner does not scroll.
        return banners.size()>1?Integer.MAX_VALUE:banners.size();
    }

    @Override
    public Object getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BannerV2ViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse. Otherwise the holder stored
        // in its tag is read back.
        if (convertView == null) {

            holder = new BannerV2ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_view_flow, null, false);

            holder.imageView = (ImageView) convertView.findViewById(R.id.index_view_flow_image_view);

            convertView.setTag(holder);
        } else {

            holder = (BannerV2ViewHolder) convertView.getTag();
        }

        // For example, position 5 with 2 banners gives 5 % 2 = 1, which is the second banner.
        final BannerBeanV2 banner= banners.get(position%banners.size());

        if (banner.canClick) {

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A native banner that has canClick set gets a listener that does nothing.
                    if(!banner.isNative){
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("url", banner.h5Url);
                        context.startActivity(intent);
                    }
                }
            });

        } else {

            // Clearing the listener keeps a reused row from keeping the click of its previous
            // banner.
            holder.imageView.setOnClickListener(null);
        }

        Glide.with(context).load(banner.imgUrl).into(holder.imageView);

        return convertView;
    }

    class BannerV2ViewHolder {

        ImageView imageView;
    }
}
