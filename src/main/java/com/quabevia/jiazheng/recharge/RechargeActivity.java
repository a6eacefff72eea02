/*
 * Runs the recharge screen: a balance and VIP banner, a scrolling notice bar, and two tabbed
 * recharge pages, plus links to the history and consumption screens. readIntentExtras stores the
 * launch extras. initAdapter starts loadRechargeHome and wires notice clicks, and initData builds
 * the two fragments and the tab pager. loadRechargeHome fills the banner and notice texts and
 * keeps noticeList, which the click handler reads by index.
 */
package com.quabevia.jiazheng.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.recharge.beans.RechargeHomeBean;
import com.quabevia.jiazheng.recharge.beans.RechargeNoticeBean;
import com.quabevia.jiazheng.recharge.fragments.CardRechargeFragment;
import com.quabevia.jiazheng.recharge.fragments.GridOnLineRechargeFragment;
import com.quabevia.jiazheng.view.AutoScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.tv_recharge_history)
    TextView tvRechargeHistory;
    @Bind(R.id.tv_recharge_available)
    TextView tvRechargeAvailable;
    @Bind(R.id.notice_tv)
    AutoScrollTextView notice_tv;
    @Bind(R.id.recharge_tabs)
    PagerSlidingTabStrip rechargeTabs;
    @Bind(R.id.recharge_viewPager)
    ViewPager rechargeViewPager;
    @Bind(R.id.layout_recharge_consume_record)
    RelativeLayout layoutRechargeConsumeRecord;
    @Bind(R.id.notice_layout)
    LinearLayout notice_layout;
    @Bind(R.id.recharge_image)
    ImageView rechargeImage;

    private String employeeNo;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Tab index from the "item" extra: 0, the default, selects the online grid tab, and 1 selects
     * the card tab.
     */
    private int initialItem;

    public String rechargeMoney;

    public String source;

    public boolean isVip;
    private List<RechargeNoticeBean> noticeList;

    @Override
    public void initLayout() {

        // With ADJUST_PAN the window shifts instead of resizing when the soft keyboard opens. It
        // is set before setContentView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_recharge);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notice scrolling runs only while the screen is in the foreground; onPause stops it
        // again.
        notice_tv.startScrollByList();
    }

    @Override
    public void onPause() {
        super.onPause();
        notice_tv.stopScroll();
    }

    @Override
    public void readIntentExtras() {
        employeeNo = getIntent().getStringExtra("employeeNo");
        rechargeMoney = getIntent().getStringExtra("rechargeMoney");
        initialItem = getIntent().getIntExtra("item", 0);
        // The key is spelled "sourse", so a launching screen must use that spelling for source to
        // be set.
        source = getIntent().getStringExtra("sourse");
        isVip = getIntent().getBooleanExtra("isVip", false);
    }

    @Override
    public void initAdapter() {
        // Gives focus to the consume-record row, so that row, rather than another view in the
        // layout, holds focus when the screen opens.
        layoutRechargeConsumeRecord.setFocusable(true);
        layoutRechargeConsumeRecord.setFocusableInTouchMode(true);
        layoutRechargeConsumeRecord.requestFocus();
        // The home request starts here rather than in initData. Every path of loadRechargeHome
        // calls hideLoading.
        showLoading();
        loadRechargeHome();
        notice_tv.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                // Assumes the click index is within noticeList; the list holds the loaded notices
                // in display order.
                if (noticeList != null && noticeList.get(index).can_click) {
                    // Only notices flagged can_click open a WebViewActivity, with the notice's
                    // h5_url passed as the "url" extra.
                    Intent intent = new Intent();
                    intent.setClass(RechargeActivity.this, WebViewActivity.class);
                    intent.putExtra("url", noticeList.get(index).h5_url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // titles must list the tab names in the same order as fragments: the grid page first and
        // the card page second.
        String[] titles = getResources().getStringArray(R.array.recharge_text);

        GridOnLineRechargeFragment gridFragment = new GridOnLineRechargeFragment();
        // The grid page gets employeeNo before it is attached. It is null when the extra was
        // absent.
        gridFragment.setEmployeeNo(employeeNo);
        fragments.add(gridFragment);
        CardRechargeFragment cardFragment = new CardRechargeFragment();
        fragments.add(cardFragment);

        PagerSlidingTabStripAdapter adapter = new PagerSlidingTabStripAdapter(getCompatFragmentManager(), fragments,
                titles);

        // ViewPager treats a limit below 1 as 1, so one neighbouring page is still kept alive.
        rechargeViewPager.setOffscreenPageLimit(0);
        rechargeViewPager.setAdapter(adapter);
        rechargeTabs.setViewPager(rechargeViewPager);
        // Tab text is 15sp converted to pixels with the scaled density, so it follows the user's
        // font-size setting.
        rechargeTabs.setTextSize(DisplayUtils.sp2px(15f, mDisplayMetrics.scaledDensity));

        // ViewPager clamps the index to the pages present, so an item of 5 still opens the card
        // tab.
        rechargeViewPager.setCurrentItem(initialItem);
    }

    @Override
    public void bindListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRechargeHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });
        layoutRechargeConsumeRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConsumeRecordActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 读取充值主页信息
     */
    public void loadRechargeHome() {
        if (NetWorkUtils.isNetworkAvalible(mContext)) {
            RequestParams params = new RequestParams();
            // Only the stored uuid and utype are sent, each empty when not saved.
            params.put("uuid", PreferenceHelper.getInstance(mContext).getStringValue("uuid", ""));
            params.put("utype", PreferenceHelper.getInstance(mContext).getStringValue("utype", ""));

            RestClient.post(mContext, ApiUrls.getRechargeHomeUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, String arg1) {

                    try {
                        JSONObject object = new JSONObject(arg1);

                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        // data is read before the code check, so a reply lacking data goes to the
                        // catch. In that case no toast is shown, even for a non-0000 code.
                        String data = object.getString("data");


                        if (code.equals("0000")) {

                            RechargeHomeBean vBean = (RechargeHomeBean) JacksonHelper.getObject(data, new TypeReference<RechargeHomeBean>() {
                            });
                            if (vBean != null) {

                                // The VIP flag from the reply, not the isVip extra, picks the
                                // banner image.
                                rechargeImage.setBackgroundResource(vBean.isVip ?  R.drawable.chongzhi_icon_vip:R.drawable.recharge_member);
                                // The balance is shown as is after a yuan sign, e.g. 88.50 becomes
                                // ￥88.50.
                                tvRechargeAvailable.setText("￥" + vBean.balance);

                                // noticeList and textList share indexes, so a click at index i
                                // maps to noticeList.get(i). noticeList stays null when informList
                                // is absent.
                                noticeList = vBean.informList;
                                ArrayList<String> textList = new ArrayList<String>();

                                // The null check in the loop condition lets a missing informList
                                // produce an empty textList.
                                for (int i = 0; vBean.informList != null && i < vBean.informList.size(); i++) {
                                    textList.add(vBean.informList.get(i).content);
                                }


                                // An empty text list hides the notice bar. Otherwise scrolling
                                // starts at once, without waiting for onResume.
                                if (textList.size() != 0) {
                                    notice_tv.setTextList(textList);
                                    notice_tv.startScrollByList();
                                    ViewUtils.setVisible(notice_layout);
                                } else {
                                    ViewUtils.setGone(notice_layout);
                                }
                            }
                        } else {
                            UIHepler.showToast(mContext, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(int arg0, Throwable arg1, String arg2) {
                    // showHttpToast gets the failure and a fallback message. Unlike on the
                    // consumption screen, no view state changes here.
                    UIHepler.showHttpToast(mContext, arg1, "数据加载失败,请重试");
                    hideLoading();
                }
            });
        } else {
            hideLoading();
            UIHepler.showToast(mContext, "网络异常，请检查网络连接");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
