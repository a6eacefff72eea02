/*
 * Shows one order in two swipeable tabs, order state first and order details second, both built
 * for the order number read from the launching intent. getIntentData stores that number and two
 * flags. initViews needs them already set, because it passes the number to both fragments and uses
 * the flags to open the details tab. When the "orderdetail" flag is set, the back key opens the
 * index screen instead of simply returning.
 */
package com.quabevia.jiazheng.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.fragments.OrderDetailFragment;
import com.quabevia.jiazheng.order.fragments.OrderStateFragment;

import java.util.ArrayList;

import app.util.Logger;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "OrderDetailActivity";
    public OrderStateFragment stateFragment;
    public OrderDetailFragment detailFragment;
    /**
     * Starts empty, but getIntentData overwrites it with getStringExtra, which gives null when the
     * intent carries no "order_sn" extra.
     */
    public String orderSn = "";
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.order_detail_tabs)
    PagerSlidingTabStrip mTabs;
    @Bind(R.id.order_detail_pager)
    ViewPager mPager;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set from the "orderdetail" extra; it both selects the details tab and reroutes the back key.
     */
    boolean fromOrderDetail = false;
    /**
     * Set from the "orderdetailother" extra; it only selects the details tab.
     */
    private boolean fromOrderDetailOther = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initViews() {
        detailFragment = new OrderDetailFragment(orderSn);
        stateFragment = new OrderStateFragment(orderSn);
        // The order of the adds fixes the tab order: index 0 is the state page and index 1 the
        // details page, matching the titles from R.array.order_detail.
        fragments.add(stateFragment);
        fragments.add(detailFragment);
        String[] tabs = getResources().getStringArray(R.array.order_detail);
        PagerSlidingTabStripAdapter adapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), fragments, tabs);
        // A limit equal to the list size (2) keeps both pages alive while switching, so neither
        // fragment's view is torn down.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
        if (fromOrderDetail || fromOrderDetailOther) {
            // Index 1 is detailFragment, so either flag opens the details tab instead of the state
            // tab.
            mPager.setCurrentItem(1);
        }
        mTabs.setTextSize(DisplayUtils.sp2px(18.0F, displayMetrics.scaledDensity));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with fromOrderDetail set is taken over; every other key, and back
        // without the flag, goes to the default handling.
        if (keyCode == event.KEYCODE_BACK && fromOrderDetail) {
            Intent intent = new Intent();
            intent.setClass(this, IndexActivity.class);
            startActivity(intent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void getIntentData() {
        // Any exception while reading the extras is only logged, leaving the fields at whatever
        // values they had reached.
        try {
            Intent intent = getIntent();
            orderSn = intent.getStringExtra("order_sn");
            fromOrderDetail = intent.getBooleanExtra("orderdetail", false);
            fromOrderDetailOther = intent.getBooleanExtra("orderdetailother", false);
        } catch (Exception e) {
            Logger.error(TAG, "Exception e=" + e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields against this activity's views, which needs the content layout
        // already set.
        ButterKnife.bind(this);
    }
}
