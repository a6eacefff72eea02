/*
 * Builds the orders tab as a pager of OrderChildFragment pages under a sliding tab strip. The
 * strip and pager fields are filled by ButterKnife in onCreateView and released in onDestroyView.
 * initData creates one child page per title, pairing the string arrays order_text and order_status
 * by index, then wires adapter, pager and tabs in that order.
 */
package com.quabevia.jiazheng.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragmentV4;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;

import java.util.ArrayList;

public class OrderFragment extends BaseFragmentV4 {
    @Bind(R.id.order_tabs)
    PagerSlidingTabStrip order_tabs;
    @Bind(R.id.order_pager)
    ViewPager order_pager;
    /**
     * Pages are appended by initData and handed to the pager adapter, in the same order as the
     * titles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View currentView) {
    }

    @Override
    public void initData() {
        String[] titles = getResources().getStringArray(R.array.order_text);
        String[] status = getResources().getStringArray(R.array.order_status);
        // Titles and statuses are parallel arrays: page i shows title i and filters on status i,
        // so order_status must have at least as many entries as order_text or the loop throws
        // ArrayIndexOutOfBoundsException; e.g. 4 titles give 4 pages.
        for (int i = 0; i < titles.length; i++) {
            OrderChildFragment fragment = new OrderChildFragment();
            fragment.setOrderStatus(status[i]);
            fragments.add(fragment);
        }
        // Uses the child fragment manager rather than the activity's manager, so the pages are
        // held by this fragment.
        PagerSlidingTabStripAdapter adapter = new PagerSlidingTabStripAdapter(getChildFragmentManager(), fragments, titles);
        order_pager.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter, so its tabs can be built from
        // that adapter's titles.
        order_tabs.setViewPager(order_pager);
        // Tab text is 15sp converted to pixels with the screen's scaled density, so it follows the
        // user's font-size setting.
        order_tabs.setTextSize(DisplayUtils.sp2px(15, displayMetrics.scaledDensity));
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
