/*
 * Fills the left-hand category column from a list of GoodsBean, showing each entry's pclass2 name
 * and picture and marking one selected row. setSelectedPosition stores the chosen index and
 * redraws the list. getView then styles the matching row concave, with a full-opacity image and a
 * visible center line. Every other row is drawn flat, with its image at 0.4 alpha and the line
 * gone.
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
import com.quabevia.jiazheng.view.TriangleLinearLayout;

import java.util.List;

public class ZXLeftAdpter extends BaseAdapter {

    private Context context;
    private List<GoodsBean> goodsList;

    public ZXLeftAdpter(Context context , List<GoodsBean> goodsList){
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return goodsList == null?0:goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    /**
     * Starts at 0, so the first row is shown as selected before any call. An index outside the
     * list's range leaves no row marked.
     */
    private int selectedPosition = 0;
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // The redraw makes getView run again, so the old and new rows swap their styling right
        // away.
        this.notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView==null){
            // The root of item_zx_left must be a TriangleLinearLayout, because convertView is cast
            // to that type below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zx_left,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsBean goodsBean = goodsList.get(position);
        viewHolder.zxLeftName.setText(goodsBean.pclass2_name);

        // Both branches set the concave shape, the image alpha and the line, so a recycled row
        // never keeps the look of a row it showed before.
        boolean isConcave = false;
        TriangleLinearLayout triangleLinearLayout = (TriangleLinearLayout) convertView;
        if (selectedPosition == position){
            isConcave = true;
            triangleLinearLayout.setConcave(isConcave);
            ViewUtils.setVisible(viewHolder.center_line);
            viewHolder.zxLeftImage.setAlpha(1f);
        }else{
            viewHolder.zxLeftImage.setAlpha(0.4f);
            triangleLinearLayout.setConcave(isConcave);
            ViewUtils.setGone(viewHolder.center_line);
        }
        // The placeholder drawable is shown until the picture finishes loading.
        Glide.with(context).load(goodsBean.pclass2_pic).placeholder(R.drawable.icon_load_bg).into(viewHolder.zxLeftImage);
        return convertView;
    }

    /**
     * Holds the row's views so getView does not search the layout again; the constructor fills the
     * fields by the annotated ids.
     */
    static class ViewHolder {
        @Bind(R.id.zx_left_image)
        ImageView zxLeftImage;
        @Bind(R.id.zx_left_name)
        TextView zxLeftName;
        @Bind(R.id.center_line)
        View center_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
