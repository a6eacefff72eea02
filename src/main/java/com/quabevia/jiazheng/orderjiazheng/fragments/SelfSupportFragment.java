package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.orderjiazheng.ProDesWebViewActivity;
import com.quabevia.jiazheng.orderjiazheng.adapter.SelfSupportAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自营: one goods category of GoodsActivity as a plain list. A product opens its description page
 * (ProDesWebViewActivity), from where it is booked.
 */
public class SelfSupportFragment extends BaseFragment {

    @Bind(R.id.goods_list)
    ListView goodsList;
    @Bind(R.id.empty_view)
    TextView emptyView;

    /** 一级分类 (pclass1) of the products shown here. */
    private String category;
    /**
     * This must be set before initData. The adapter keeps the list it gets there, and a later
     * setProducts does not reach it.
     */
    private List<GoodsBean> products = new ArrayList<GoodsBean>();
    private SelfSupportAdapter adapter;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setProducts(List<GoodsBean> products) {
        // Null becomes an empty list, so neither the adapter nor the click handler ever sees null.
        this.products = products == null ? new ArrayList<GoodsBean>() : products;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_support, null);
    }

    @Override
    public void initView(View view) {
        emptyView.setText(emptyMessage);
        // The empty view, showing emptyMessage, appears whenever the adapter has no rows.
        goodsList.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        adapter = new SelfSupportAdapter(products, activity);
        goodsList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes products, the same list the adapter shows.
                openProduct(activity, products.get(position), category);
            }
        });
    }

    /**
     * Opens a product's description page, where it is booked once or periodically. The product
     * takes the category of the tab it was chosen in, which the booking screens read.
     */
    static void openProduct(Activity activity, GoodsBean product, String category) {
        // Overwrites pclass1 on the shared bean itself before it goes into the intent under
        // "goodBean". ZhuanxiangFragment opens its products through here too.
        product.pclass1 = category;
        Intent intent = new Intent();
        intent.setClass(activity, ProDesWebViewActivity.class);
        intent.putExtra("goodBean", product);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
