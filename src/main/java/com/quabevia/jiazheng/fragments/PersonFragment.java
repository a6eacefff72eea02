/*
 * Shows an account screen: the stored phone number, message and coupon counts, a balance and two
 * promotion texts, plus rows that open other screens. On every resume, setUserName reads the login
 * flag from XmlDB. When the flag is set, it shows the stored mobile number and calls getData,
 * which posts the stored uuid and utype and fills the text views from the parsed PersonBean;
 * otherwise it clears those texts. Pulling the swipe layout calls getData again. Views are bound
 * in onCreateView and unbound in onDestroyView, and most rows send a user without the flag to
 * LoginSmsActivity.
 */
package com.quabevia.jiazheng.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.base.BaseFragmentV4;
import com.quabevia.jiazheng.bill.EditBillActivity;
import com.quabevia.jiazheng.constant.JiaZhengApi;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.order.MyCouponActivity;
import com.quabevia.jiazheng.person.InviteFriendActivity;
import com.quabevia.jiazheng.person.MessageCenterActivity;
import com.quabevia.jiazheng.person.SettingActivity;
import com.quabevia.jiazheng.person.beans.PersonBean;
import com.quabevia.jiazheng.recharge.RechargeActivity;
import com.quabevia.jiazheng.utils.XmlDB;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * fatherActivity comes from BaseFragmentV4 and serves as the Context for every XmlDB read, Intent
 * and request in this class.
 */
public class PersonFragment extends BaseFragmentV4 {

    @Bind(R.id.webView_title_tv)
    TextView webViewTitleTv;
    @Bind(R.id.user_phone)
    TextView user_phone;
    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;
    @Bind(R.id.chongzhi_tv)
    TextView chongzhiTv;
    @Bind(R.id.chongzhi_layout)
    RelativeLayout chongzhiLayout;
    @Bind(R.id.xinyongka__layout)
    RelativeLayout xinyongkaLayout;
    @Bind(R.id.yhj_tv)
    TextView yhjTv;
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
    @Bind(R.id.more_layout)
    RelativeLayout moreLayout;
    @Bind(R.id.message_tv)
    TextView messageTv;
    @Bind(R.id.yuer_tv)
    TextView yuer_tv;
    @Bind(R.id.visit_tv)
    TextView visit_tv;
    /**
     * Both response callbacks of getData stop its spinner, so a pull-to-refresh ends whether the
     * request succeeds, fails or returns a code other than 0000.
     */
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        // Passing null as the root means the layout's own root layout params are not resolved
        // against the container, and the view is not attached here.
        return inflater.inflate(R.layout.fragment_person, null);
    }

    @Override
    public void initView(View currentView) {

    }

    @Override
    public void initData() {

    }

    /**
     * Registers the pull-to-refresh listener and the click listeners for the entry rows; each
     * handler decides its target screen at click time.
     */
    @Override
    public void initListener() {
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        chongzhiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read anew on every click rather than cached, so a login completed
                // elsewhere takes effect at once. A missing key reads as false and leads to
                // LoginSmsActivity.
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(fatherActivity, RechargeActivity.class);
                    startActivity(intent);
                }
            }
        });
        adressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, OftenUseAddressActivity.class);
                    startActivity(intent);
                }

            }
        });
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                // Same check with the branches swapped: when logged in it opens SettingActivity,
                // otherwise LoginSmsActivity.
                if (loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                }
            }
        });
        yhjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, MyCouponActivity.class);
                    startActivity(intent);
                }
            }
        });
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, MessageCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        fapiaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, EditBillActivity.class);
                    startActivity(intent);
                }
            }
        });
        visitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                if (!loginFlag) {
                    Intent intent = new Intent();
                    intent.setClass(fatherActivity, LoginSmsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(fatherActivity, InviteFriendActivity.class);
                    startActivity(intent);
                }
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only row here that opens its screen without checking the login flag.
                Intent intent = new Intent(fatherActivity, MoreInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Public and called from onResume. The login flag decides between showing the number and
     * loading data, or clearing every server-filled text.
     */
    public void setUserName() {
        boolean loginFlag = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
        if (loginFlag) {
            // Falls back to an empty string when no mobile number is stored, so the label is then
            // blank.
            String userName = XmlDB.getInstance(fatherActivity).getKeyString("mobile", "");
            user_phone.setText(userName);
            getData();
        } else {
            user_phone.setText("未登录");
            // Clears the server-filled texts so values from a previous session do not stay on
            // screen after the flag is cleared.
            messageTv.setText("");
            yhjTv.setText("");
            yuer_tv.setText("");
            chongzhiTv.setText("");
            visit_tv.setText("");
        }

    }

    /**
     * Holds the result of the last response with code 0000. It is replaced on each such response,
     * with null if parsing yields null, and left unchanged by any other outcome.
     */
    private PersonBean personBean;

    private void getData() {
        String url = JiaZhengApi.getPersonIndexInfo();
        RequestParams requestParams = new RequestParams();
        // If the keys are absent, "0" is sent for uuid and "2" for utype.
        requestParams.put("uuid", XmlDB.getInstance(fatherActivity).getKeyString("uuid", "0"));
        requestParams.put("utype", XmlDB.getInstance(fatherActivity).getKeyString("utype", "2"));

        // The params are turned into a string with toString and passed through setNMWRequestParams
        // before posting. The callbacks run later, possibly after the view is gone.
        RestClient.post(fatherActivity, url, JiaZhengApi.setNMWRequestParams(requestParams.toString()),
                new BaseAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // Stopped first so the spinner ends even if parsing below fails. If
                            // onDestroyView has already nulled the fields, this line throws
                            // NullPointerException, the catch absorbs it and nothing else runs.
                            swipe_layout.setRefreshing(false);
                            JSONObject jsonObject = new JSONObject(content);
                            // getString throws JSONException when code is absent, which the catch
                            // handles. Any code other than 0000 leaves every text unchanged.
                            String code = jsonObject.getString("code");

                            if ("0000".equals(code)) {
                                String data = jsonObject.getString("data");
                                personBean = (PersonBean) JacksonHelper.getObject(data, new TypeReference<PersonBean>() {
                                });
                                if (personBean != null) {
                                    String coupon_num = personBean.coupon_num;
                                    String information_num = personBean.information_num;
                                    // A zero count is shown as empty text instead of 0:
                                    // information_num "5" shows 5, while "0" shows nothing.
                                    // Calling equals on the literal also keeps a null count from
                                    // throwing here.
                                    if ("0".equals(personBean.information_num)) {
                                        information_num = "";
                                    }
                                    if ("0".equals(personBean.coupon_num)) {
                                        coupon_num = "";
                                    }
                                    messageTv.setText(information_num);
                                    yhjTv.setText(coupon_num);
                                    // Balance and the two promotion texts are shown exactly as the
                                    // server sent them, with no zero check.
                                    yuer_tv.setText(personBean.remain_money);
                                    chongzhiTv.setText(personBean.recharge_privilege);
                                    visit_tv.setText(personBean.invite_privilege);
                                }
                            }
                        } catch (Exception e) {
                            // Errors are only printed, so the screen keeps whatever values it had
                            // before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable throwable, String content) {
                        try {
                            // Wrapped in try for the same reason as in onSuccess: the view may
                            // already be unbound when the failure arrives.
                            swipe_layout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, for example back from LoginSmsActivity, so a
        // fresh login shows the number and triggers getData.
        setUserName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView produces the root view. Binding must follow it because the @Bind
        // fields are looked up inside that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears every @Bind field. A response arriving later then ends in
        // the catch blocks of getData instead of touching detached views.
        ButterKnife.unbind(this);
    }
}
