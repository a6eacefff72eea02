package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.quabevia.jiazheng.orderjiazheng.adapter.GoodsAdapter;
import com.quabevia.jiazheng.orderjiazheng.adapter.ZXLeftAdpter;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ZXLeftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专享: the exclusive goods category of GoodsActivity. The products carry their second-level class
 * (pclass2, pclass2_name, pclass2_pic): the classes are listed on the left (ZXLeftAdpter, the
 * chosen one drawn notched), the chosen class's products on the right. A product opens its
 * description page, from where it is booked.
 */
public class ZhuanxiangFragment extends BaseFragment {

    @Bind(R.id.zx_left_list)
    ListView zxLeftList;
    @Bind(R.id.zx_right_list)
    ListView zxRightList;
    @Bind(R.id.empty_view)
    TextView emptyView;

    /** 一级分类 (pclass1) of the products shown here. */
    private String category;
    /** 本分类的全部商品 */
    private List<GoodsBean> products = new ArrayList<GoodsBean>();
    /** 二级分类: the first product of each class, in the order the classes first appear. */
    private List<GoodsBean> classes = new ArrayList<GoodsBean>();
    /** 当前二级分类的商品 */
    private List<GoodsBean> classProducts = new ArrayList<GoodsBean>();
    /** 当前选中的二级分类; kept while the page's view is rebuilt. */
    private ZXLeftBean selectedClass;

    /**
     * The adapters hold classes and classProducts themselves, so those lists are only ever changed
     * in place.
     */
    private ZXLeftAdpter leftAdapter;
    private GoodsAdapter rightAdapter;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setProducts(List<GoodsBean> products) {
        // This must be set before initData, which builds the classes from this list.
        this.products = products == null ? new ArrayList<GoodsBean>() : products;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhuanxiang, null);
    }

    @Override
    public void initView(View view) {
        emptyView.setText(emptyMessage);
        zxRightList.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        // Cleared first because initData runs again each time the view is rebuilt.
        classes.clear();
        for (GoodsBean product : products) {
            // Keeps the first product of each pclass2. Products of classes A, B, A, C give rows A,
            // B, C, using the first A and the first B.
            if (indexOfClass(product.pclass2) == -1) {
                classes.add(product);
            }
        }
        leftAdapter = new ZXLeftAdpter(activity, classes);
        zxLeftList.setAdapter(leftAdapter);
        rightAdapter = new GoodsAdapter(activity, classProducts);
        zxRightList.setAdapter(rightAdapter);
        // With no products, the left list is empty, nothing is selected, and the right list shows
        // emptyView.
        if (classes.size() > 0) {
            // A rebuilt view shows the class chosen before, a new one the first class.
            int position = selectedClass == null ? -1 : indexOfClass(selectedClass.pclass2);
            selectClass(position == -1 ? 0 : position);
        }
    }

    @Override
    public void initListener() {
        zxLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectClass(position);
            }
        });
        zxRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes classProducts, the list the right adapter shows.
                SelfSupportFragment.openProduct(activity, classProducts.get(position), category);
            }
        });
    }

    private int indexOfClass(String pclass2) {
        for (int i = 0; i < classes.size(); i++) {
            // TextUtils.equals counts two nulls as equal, so all products without a pclass2 form
            // one class.
            if (TextUtils.equals(classes.get(i).pclass2, pclass2)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the products of the class at this row of the left list. */
    private void selectClass(int position) {
        // position must be a row of classes.
        GoodsBean first = classes.get(position);
        // The class is remembered by its pclass2 rather than by its row, so after a rebuild
        // indexOfClass finds it again wherever it lands.
        selectedClass = new ZXLeftBean();
        selectedClass.pclass2 = first.pclass2;
        selectedClass.pclass2_name = first.pclass2_name;
        selectedClass.pclass2_pic = first.pclass2_pic;

        classProducts.clear();
        for (GoodsBean product : products) {
            if (TextUtils.equals(product.pclass2, selectedClass.pclass2)) {
                classProducts.add(product);
            }
        }
        leftAdapter.setSelectedPosition(position);
        rightAdapter.notifyDataSetChanged();
        // Each newly chosen class starts at its first product.
        zxRightList.setSelection(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
