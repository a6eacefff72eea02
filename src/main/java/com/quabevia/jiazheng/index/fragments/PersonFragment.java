/*
 * Shows the personal centre of the main page and routes each of its rows to another screen.
 * initData pads the root, and initListener attaches the row click listeners. Every listener except
 * the more row's first reads the boolean preference "loign" and sends a logged-out user to
 * LoginSmsActivity. Each onResume calls refreshUserInfo, which either clears the counters or posts
 * to the person-centre URL and fills the views from the returned PersonBean. personBean is the
 * state shared between that network callback and the invite row's listener.
 */
package com.quabevia.jiazheng.index.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StatusBarUtil;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.huanxin.activtiy.ChatLoginActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.orderjiazheng.LongOrdersActivity;
import com.quabevia.jiazheng.person.SettingActivity;
import com.quabevia.jiazheng.person.beans.PersonBean;
import com.quabevia.jiazheng.recharge.RechargeActivity;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 首页的个人中心.
 */
public class PersonFragment extends BaseFragment {

    @Bind(R.id.webView_title_tv)
    TextView webViewTitleTv;
    @Bind(R.id.user_phone)
    TextView user_phone;
    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;
    @Bind(R.id.chongzhi_tv)
    TextView chongzhiTv;        //   充值
    @Bind(R.id.chongzhi_layout)
    RelativeLayout chongzhiLayout;
    @Bind(R.id.xinyongka__layout)
    RelativeLayout xinyongkaLayout;
    @Bind(R.id.yhj_tv)
    TextView yhjTv;             //   优惠券
    @Bind(R.id.yhj_layout)
    RelativeLayout yhjLayout;
    @Bind(R.id.fapiao_layout)
    RelativeLayout fapiaoLayout;
    @Bind(R.id.visit_layout)
    RelativeLayout visitLayout;
    @Bind(R.id.adress_layout)
    RelativeLayout adressLayout;
    @Bind(R.id.message_layout)
    RelativeLayout messageLayout;
    @Bind(R.id.line_costmoer_layout)
    RelativeLayout line_costmoer_layout;
    @Bind(R.id.more_layout)
    RelativeLayout moreLayout;
    @Bind(R.id.message_tv)
    TextView messageTv;         //    消息
    @Bind(R.id.yuer_tv)
    TextView yuer_tv;           //   余额
    @Bind(R.id.visit_tv)
    TextView visit_tv;          //   邀请优惠
    @Bind(R.id.vip_mage)
    ImageView vip_mage;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Bind(R.id.vip_date_title)
    TextView vip_date_title;
    @Bind(R.id.vip_date)
    TextView vip_date;

    @Bind(R.id.long_order_layout)
    RelativeLayout long_order_layout;

    @Bind(R.id.vip_des_layout)
    LinearLayout vip_des_layout;


    /**
     * Holds the last person-centre reply that parsed successfully. It is null until loadPersonInfo
     * receives code "0000", and refreshUserInfo does not reset it when the user is found logged
     * out.
     */
    private PersonBean personBean;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    public void initView(View root) {
    }


    @Override
    public void initData() {
        // The top padding equals the status bar height, so the content starts below the status bar
        // area.
        rootLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
    }

    @Override
    public void initListener() {
        // The VIP badge opens RechargeActivity with isVip set to true for a logged-in user.
        // Otherwise it goes to login.
        vip_mage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is used as it stands. Every check in this file reads the same key with
                // default false, so a preference that was never set counts as logged out.
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    intent.putExtra("isVip", true);
                    startActivity(intent);
                }
            }
        });

        // Same as the badge, but RechargeActivity opens without the isVip extra.
        chongzhiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    startActivity(intent);
                }
            }
        });

        adressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, OftenUseAddressActivity.class);
                    startActivity(intent);
                }
            }
        });

        // This is the only check with the branches inverted: a logged-in user goes to
        // SettingActivity and everyone else goes to login.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                }
            }
        });

        yhjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, MyCouponActivity.class);
                    startActivity(intent);
                }
            }
        });


        // The invite row needs login, a network connection and a loaded personBean, checked in
        // that order.
        visitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    if (!NetWorkUtils.isNetworkAvalible(activity)) {
                        UIHepler.showToast(activity, "没有网络");
                    } else {
                        // With no reply loaded yet, this tap only starts loadPersonInfo and opens
                        // nothing. A later tap, after the reply has arrived, opens the web view.
                        if (personBean == null) {
                            loadPersonInfo();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(activity, WebViewActivity.class);
                            // The share link from the last reply is passed under the "url" extra.
                            intent.putExtra("url", personBean.shareUrl);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // The more row is the only row that opens without a login check.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MoreInfoActivity.class);
                startActivity(intent);
            }
        });


        line_costmoer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {

                    // Builds the chat request from stored preferences, with "" as every default.
                    // The nickname parameter carries the stored uid value and username carries the
                    // stored mobile.
                    RequestParams cityParams = new RequestParams();
                    cityParams.put("utype", PreferenceHelper.getInstance(activity).getString("utype", ""));
                    cityParams.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", ""));
                    cityParams.put("username", PreferenceHelper.getInstance(activity).getString("mobile", ""));
                    cityParams.put("nickname", PreferenceHelper.getInstance(activity).getString("uid", ""));

                    Intent intent = new Intent();
                    intent.setClass(activity, ChatLoginActivity.class);
                    intent.putExtra("userId", "njbkf");
                    // The parameters are encoded through ApiUrls.encodeParams and handed over as a
                    // string extra, together with the fixed userId, for ChatLoginActivity to use.
                    intent.putExtra("requestParams", ApiUrls.encodeParams(cityParams.toString()));
                    startActivity(intent);

                }
            }
        });

        long_order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, LongOrdersActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 刷新用户信息.
     */
    public void refreshUserInfo() {
        // When logged in, the stored mobile is shown at once and the counters follow when the
        // request completes.
        if (PreferenceHelper.getInstance(activity).getBoolean("loign", false)) {
            //登录过,显示手机号码
            String mobile = PreferenceHelper.getInstance(activity).getString("mobile", "");
            user_phone.setText(mobile);
            //请求个人中心信息.
            loadPersonInfo();
        } else {
            //未登录,清空显示的信息
            user_phone.setText("未登录");
            // Clears every counter the network reply fills, so a logged-out screen shows none of
            // the previous user's values.
            messageTv.setText("");
            yhjTv.setText("");
            yuer_tv.setText("");
            chongzhiTv.setText("");
            visit_tv.setText("");

            // On logout the VIP badge and the VIP date row are hidden.
            ViewUtils.setGone(vip_mage);
            vip_des_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载个人中心信息
     */
    private void loadPersonInfo() {
        // Posts uuid and utype to the person-centre URL. The defaults here are "0" and "2", unlike
        // the "" defaults the chat row uses for the same keys.
        String url = ApiUrls.personCenterUrl();
        RequestParams cityParams = new RequestParams();
        cityParams.put("uuid", PreferenceHelper.getInstance(activity).getString("uuid", "0"));
        cityParams.put("utype", PreferenceHelper.getInstance(activity).getString("utype", "2"));
        // The call is asynchronous: refreshUserInfo returns before any of the views below are
        // updated.
        RestClient.post(activity, url, ApiUrls.encodeParams(cityParams.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any JSON error, such as a missing "code" or "data" key, is printed and
                // swallowed. Views already updated keep their new values, and the rest keep their
                // old ones.
                try {
                    JSONObject discountJSON = new JSONObject(content);
                    String istrue = discountJSON.getString("code");
                    // Only code "0000" is handled. Any other code leaves both personBean and the
                    // views unchanged.
                    if ("0000".equals(istrue)) {
                        String personStr = discountJSON.getString("data");
                        // personBean is replaced by whatever the parse returns, including null,
                        // which then skips all view updates below.
                        personBean = JacksonHelper.getObject(personStr, new TypeReference<PersonBean>() {
                        });
                        if (personBean != null) {
                            String coupon_num = personBean.coupon_num;
                            String information_num = personBean.information_num;

                            // A count of "0" shows as empty text and any other value is shown as
                            // is. For example, information_num "0" gives "" and "3" gives "3". The
                            // coupon count on the next line works the same way.
                            messageTv.setText("0".equals(personBean.information_num) ? "" : information_num);
                            yhjTv.setText("0".equals(personBean.coupon_num) ? "" : coupon_num);
                            yuer_tv.setText(personBean.remain_money);
                            chongzhiTv.setText(personBean.recharge_privilege);
                            visit_tv.setText(personBean.invite_privilege);

                            ViewUtils.setVisible(vip_mage, personBean.isVip);
                            // VIP users get the gerenzhongxin_vip01 drawable and others get
                            // gerenzhongxin_vip02.
                            vip_mage.setImageResource(personBean.isVip ? R.drawable.gerenzhongxin_vip01 : R.drawable.gerenzhongxin_vip02);
                            ViewUtils.setVisible(vip_mage);


                            // vip_desc is optional. Its template has the "${vip_invalid_time}"
                            // placeholder removed for the title, and the date goes into its own
                            // view. For example, a template "valid until ${vip_invalid_time}"
                            // becomes the title "valid until ".
                            if (personBean.vip_desc != null) {
                                vip_date_title.setText(personBean.vip_desc.template.replace("${vip_invalid_time}", ""));
                                vip_date.setText(personBean.vip_desc.data.vip_invalid_time);
                                vip_des_layout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

            }
        });
    }

    @Override
    public void onResume() {
        // Refreshing on every resume updates the screen after returning from login, recharge or
        // settings.
        super.onResume();
        refreshUserInfo();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that the base class returns, before any of them are
        // read.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base class has handled view destruction, so no listener
        // or callback should touch them afterwards.
        ButterKnife.unbind(this);
    }

}
