/*
 * Feeds banner images to a ViewFlow so that more than one banner seems endless. getCount reports
 * Integer.MAX_VALUE, and getView folds each position back with position % size. Each row is one
 * ImageView that Glide loads from img_url. A clickable banner either starts the activity named by
 * class_str, found by reflection, or opens WebViewActivity with h5_url in its "url" extra.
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
import com.quabevia.jiazheng.index.beans.BannerBean;

import java.util.List;

/**
 * banner的适配器
 */
public class BannerAdapter extends BaseAdapter {

    private List<BannerBean> banners;

    private Context context;

    public BannerAdapter(List<BannerBean> banners,Context context){
        this.banners= banners;
        this.context= context;
    }

    @Override
    public int getCount() {
        // Three banners give Integer.MAX_VALUE, so scrolling wraps. One banner gives 1 and an
        // empty list gives 0.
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

        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so the ImageView lookup runs
        // only once per inflated row.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_view_flow, null, false);

            holder.imageView = (ImageView) convertView.findViewById(R.id.index_view_flow_image_view);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // For example, position 7 with 3 banners gives 7 % 3 = 1, which is the second banner.
        final BannerBean banner= banners.get(position%banners.size());

        if (banner.can_click) {

            // The listener is set again on each bind because a recycled row may have shown a
            // different banner.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(banner.is_native){
                        Class<?> cls = null;
                        try {
                            // class_str must be a fully qualified class name. If no class is
                            // found, the stack trace is printed and the tap does nothing.
                            cls = Class.forName(banner.class_str);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();

                        }
                        if (cls == null) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(context, cls);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("url", banner.h5_url);
                        context.startActivity(intent);
                    }
                }
            });

        } else {

            // Clearing the listener keeps a recycled row from reacting to the previous banner's
            // click.
            holder.imageView.setOnClickListener(null);
        }

        // Loading into the reused ImageView points it at this banner's image.
        Glide.with(context).load(banner.img_url).into(holder.imageView);

        return convertView;
    }

    class ViewHolder {

        ImageView imageView;
    }
}
