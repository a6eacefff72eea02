/*
 * Binds each ProductBean to an item_service_type cell: convert writes service_name into type_tv
 * and loads img_url into type_image, passing icon_load_bg as the drawable argument.
 */
package com.quabevia.jiazheng.adapter;

import android.app.Activity;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.index.beans.ProductBean;

import java.util.List;

/**
 * 首页服务类型横排：每项显示服务的图标和名称，位置与传入列表一致。
 */
public class ProductTypeAdpter extends QuickAdapter<ProductBean> {

    public ProductTypeAdpter(Activity activity, List<ProductBean> products) {
        super(activity, R.layout.item_service_type, products);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ProductBean item) {
        helper.setText(R.id.type_tv, item.service_name);
        // The drawable passed with the URL is icon_load_bg, the same one OrderStateAdapter passes
        // for its step icons.
        helper.setImageUrl(R.id.type_image, item.img_url, R.drawable.icon_load_bg);
    }
}
