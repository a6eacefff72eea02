/*
 * Builds the Orders screen: a tab strip over a ViewPager holding one OrderChildFragment per entry
 * in the order_text and order_status arrays, a dropdown title for picking an order type, and a
 * customer service button that opens chat. Choosing a type in the popup updates
 * selectedOrderStatus and IndexActivity.serviceFilter, renames the title and reloads each attached
 * child list. An arrow image rotates when the popup opens and closes. Each rotation ends by
 * swapping in a still drawable. The tab to show comes from IndexActivity.selectedTab through
 * selectCurrentTab, which does nothing while order_pager is null.
 */
package com.quabevia.jiazheng.index.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.StatusBarUtil;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.loopj.android.http.RequestParams;
import com.quabevia.huanxin.activtiy.ChatLoginActivity;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.order.OrderTypePopup;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
    @Bind(R.id.order_tabs)PagerSlidingTabStrip order_tabs;
    @Bind(R.id.order_pager)ViewPager order_pager;

    @Bind(R.id.title_tv)TextView title_tv;
    @Bind(R.id.order_line)View order_line;
    @Bind(R.id.anim_image)ImageView anim_image;
    @Bind(R.id.title_tv_layout)LinearLayout title_tv_layout;
    @Bind(R.id.root_layout)LinearLayout rootLayout;
    @Bind(R.id.customer)TextView customer;
    /**
     * Created on the first title tap and reused afterwards, so it only receives the value
     * selectedOrderStatus had at that moment.
     */
    private OrderTypePopup orderTypePopup;


    //当前选中的订单状态
    public String selectedOrderStatus = "0";

    private PagerSlidingTabStripAdapter pagerAdapter;
    //title默认文字
    public String defaultTitle = "全部分类";
    /**
     * Both animations turn the arrow by -180 degrees around its centre. They differ only in the
     * drawable their listeners set once the turn ends.
     */
    private Animation arrowUpAnim;
    private Animation arrowDownAnim;
    public OrderFragment() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Holds the child pages in tab order; initData appends one entry per order_text item, and the
     * type listener walks the list to reload them.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView(View view) {
        rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity),0,0);
        title_tv.setText(defaultTitle);
        // a new Orders tab starts on every service, as its title says
        ((IndexActivity) activity).serviceFilter = null;
        // fillAfter keeps the arrow at its final angle until the end listener clears the animation
        // and swaps the drawable. arrowDownAnim repeats the same turn, which works because the
        // image then shows the up drawable: turning that by -180 points it down before the down
        // drawable replaces it.
        arrowUpAnim = new RotateAnimation(0,-180, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim.setDuration(200);
        arrowUpAnim.setFillAfter(true);
        arrowDownAnim = new RotateAnimation(0,-180, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnim.setDuration(200);
        arrowDownAnim.setFillAfter(true);
    }

    public void selectCurrentTab(){
        if(order_pager!=null){
            // selectedTab is used directly as a page index, so it must lie between 0 and the
            // number of pages minus one.
            order_pager.setCurrentItem(((IndexActivity) activity).selectedTab);
        }
    }

    @Override
    public void initData() {
        String[] order_text = getResources().getStringArray(R.array.order_text);
        String[] order_status = getResources().getStringArray(R.array.order_status);
        // The loop runs over order_text, so order_status needs at least as many entries; tab i
        // filters by order_status[i], and tab 1 for example gets order_status[1].
        for (int i = 0,size = order_text.length;i<size;i++){
            OrderChildFragment fragment = new OrderChildFragment();
            fragment.setOrderStatus(order_status[i]);
            fragments.add(fragment);
        }
        pagerAdapter = new PagerSlidingTabStripAdapter(getChildFragmentManager(),fragments,order_text);
        order_pager.setAdapter(pagerAdapter);
        order_tabs.setViewPager(order_pager);
        // Converts 15 sp to pixels using the display's scaledDensity, so the tab text follows the
        // user's font scale.
        order_tabs.setTextSize(DisplayUtils.sp2px(15,metrics.scaledDensity));
        // Runs after the adapter is set so the pager has pages to move to.
        selectCurrentTab();

    }

    @Override
    public void initListener() {
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value comes from preferences and falls back to an empty string. The whole
                // parameter string is encoded by ApiUrls.encodeParams into one extra, and the chat
                // opens with a fixed userId.
                RequestParams params = new RequestParams();
                params.put("utype",PreferenceHelper.getInstance(activity).getString("utype",""));
                params.put("uuid",PreferenceHelper.getInstance(activity).getString("uuid",""));
                params.put("username",PreferenceHelper.getInstance(activity).getString("mobile",""));
                params.put("nickname",PreferenceHelper.getInstance(activity).getString("uid",""));
                Intent intent = new Intent();
                intent.setClass(activity, ChatLoginActivity.class);
                intent.putExtra("userId","njbkf");
                intent.putExtra("requestParams", ApiUrls.encodeParams(params.toString()));
                startActivity(intent);
            }
        });
        arrowDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting to a Handler on the current thread moves clearAnimation and the drawable
                // swap until after this callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        anim_image.clearAnimation();
                        anim_image.setImageResource(R.drawable.order_icon_xiangxiajiantou);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        arrowUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The up arrow is swapped in the same deferred way once the opening turn ends.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        anim_image.clearAnimation();
                        anim_image.setImageResource(R.drawable.order_icon_xiangxiajiantou_up);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        title_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are attached only when the popup is first built, so later taps
                // just show it again.
                if(orderTypePopup==null){
                    orderTypePopup = new OrderTypePopup(activity,selectedOrderStatus);
                    orderTypePopup.setListener(new OrderTypePopup.OrderTypeListener() {
                        @Override
                        public void onOrderTypeSelected(String orderType, String name) {
                            selectedOrderStatus = orderType;
                            // the order lists send the service filter that IndexActivity holds
                            ((IndexActivity) activity).serviceFilter = new IndexActivity.ServiceFilter();
                            ((IndexActivity) activity).serviceFilter.serviceType = orderType;
                            title_tv.setText(name);
                            // Only children that are already added reload now; the rest are
                            // skipped here.
                            pagerAdapter.notifyDataSetChanged();
                            for (Fragment fragment : fragments) {
                                if (fragment.isAdded()) ((OrderChildFragment) fragment).loadOrderList();
                            }
                        }
                    });
                    orderTypePopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Closing the popup in any way turns the arrow back down.
                            anim_image.startAnimation(arrowDownAnim);
                        }
                    });
                }
                // The popup hangs from order_line with no offset, and the arrow starts turning up
                // at the same time.
                orderTypePopup.show(order_line,0,0);
                anim_image.startAnimation(arrowUpAnim);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base class has torn down its view.
        ButterKnife.unbind(this);
    }
}
