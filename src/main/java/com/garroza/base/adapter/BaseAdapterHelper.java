package com.garroza.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holds one row view of a QuickAdapter with its child views looked up once, and sets their
 * content by id.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 里的 helper，没有时新建一行
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
        helper.position = position;
        return helper;
    }

    View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 当前行在列表中的位置
     */
    public int getPosition() {
        return position;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * visible 为 false 时 GONE
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = retrieveView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = retrieveView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 用 Glide 加载网络图片
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageView view = retrieveView(viewId);
        Glide.with(context).load(imageUrl).into(view);
        return this;
    }

    /**
     * 用 Glide 加载网络图片，加载完成前显示 placeholderRes
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl, int placeholderRes) {
        ImageView view = retrieveView(viewId);
        Glide.with(context).load(imageUrl).placeholder(placeholderRes).into(view);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
