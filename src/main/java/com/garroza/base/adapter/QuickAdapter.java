package com.garroza.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout: subclasses fill a row in convert(). It keeps the list it is
 * given (changes to that list show after notifyDataSetChanged), one selected position
 * (getSelectIndex, -1 for none) and a set of selected positions for multiple choice
 * (getSelectIndexs).
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected List<T> data;
    private int selectIndex = -1;
    private final List<Integer> selectIndexs = new ArrayList<Integer>();

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this(context, layoutResId, data, -1);
    }

    /**
     * @param selectIndex 初始选中的位置，-1 为不选
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data, int selectIndex) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
        this.selectIndex = selectIndex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getView();
    }

    /**
     * 填充一行
     */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * 用 elem 替换全部数据并刷新；elem 为 null 时清空
     */
    public void replaceAll(List<T> elem) {
        if (elem != data) {
            data.clear();
            if (elem != null) {
                data.addAll(elem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 单选：当前选中位置，-1 为没有选中
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * 多选：选中的位置，按选中的先后
     */
    public List<Integer> getSelectIndexs() {
        return selectIndexs;
    }

    /**
     * 多选：未选中则选中，已选中则取消
     */
    public void setSelectIndexs(int index) {
        Integer value = Integer.valueOf(index);
        if (selectIndexs.contains(value)) {
            selectIndexs.remove(value);
        } else {
            selectIndexs.add(value);
        }
    }
}
