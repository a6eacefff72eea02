/*
 * Shows one long-term order as a set of tabs, one page per entry of the long_order_status array,
 * under a title carrying the product name. The order number and product name come from the
 * launching intent, in the extras LongOrdersActivity puts there. initData needs initIntentData to
 * have run and the views to be bound, since it reads orderSn and proName and writes to the bound
 * title, pager and tab strip. Each page is a LongOrderDetailFragment given the same order number
 * and its own status name.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.fragments.LongOrderDetailFragment;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class LongOrderDetailActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.cancel_des)
    TextView cancelDes;
    @Bind(R.id.order_tabs)
    PagerSlidingTabStrip orderTabs;
    @Bind(R.id.order_pager)
    ViewPager orderPager;
    /**
     * Order number and product name read from the intent extras "orderSn" and "proName"; either is
     * null if the caller did not supply it.
     */
    private String orderSn;
    private String proName;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerSlidingTabStripAdapter pagerAdapter;
    /**
     * Tab labels and per-page status names come from two separate resource arrays; the pages are
     * built from orderStatusNames and the labels from orderTabTitles.
     */
    private String[] orderTabTitles;
    private String[] orderStatusNames;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_long_order_detail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        title.setText(proName);
        orderTabTitles = getResources().getStringArray(R.array.long_order_text);
        orderStatusNames = getResources().getStringArray(R.array.long_order_status);

        // One fragment per status name, so three status names give three pages, each told which
        // status it shows and which order it belongs to.
        for (int i = 0; i < orderStatusNames.length; i++) {
            LongOrderDetailFragment fragment = new LongOrderDetailFragment();
            fragment.setOrderStatus(orderStatusNames[i]);
            fragment.setOrderSn(orderSn);
            fragments.add(fragment);
        }
        pagerAdapter = new PagerSlidingTabStripAdapter(obtainFragmentManager(), fragments, orderTabTitles);
        orderPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not tear down and rebuild the other fragments.
        orderPager.setOffscreenPageLimit(orderStatusNames.length);
        orderTabs.setViewPager(orderPager);
        // Converts 15sp to pixels with the screen's scaled density so the tab text follows the
        // user's font size setting.
        orderTabs.setTextSize(DisplayUtils.sp2px(15, displayMetrics.scaledDensity));
    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initIntentData() {
        orderSn = getIntent().getStringExtra("orderSn");
        proName = getIntent().getStringExtra("proName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Writes the given text into the cancel-description view; it needs the views bound first,
     * because it dereferences cancelDes directly.
     */
    public void setCancelDes(String cancelString) {
        cancelDes.setText(cancelString);
    }
}
