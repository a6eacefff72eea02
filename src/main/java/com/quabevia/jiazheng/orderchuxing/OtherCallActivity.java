/*
 * Lets the user choose who will ride: pick a recent passenger, import a phone contact, or type a
 * name and an 11-character phone number. Every path ends by returning "rideName" and "rideMobile"
 * in a RESULT_OK intent and closing the screen. initData fetches the history list from the server
 * and fills both `histories` and the list adapter. The item click handler then indexes the same
 * `histories` list. A name typed by hand is saved to the server before the screen closes. While
 * typing, a text watcher trims the name to a width budget of 12, where each Chinese character
 * counts 2 and any other character counts 1.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderchuxing.adapter.HistroyContackAdapter;
import com.quabevia.jiazheng.orderchuxing.beans.HistoryRideBean;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class OtherCallActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ride_name)
    EditText rideName;
    @Bind(R.id.mail_list)
    TextView mailList;
    @Bind(R.id.ride_mobile)
    EditText rideMobile;
    @Bind(R.id.complete)
    TextView complete;
    @Bind(R.id.history_contack)
    ListView history_contack;
    /**
     * Holds the rows shown in history_contack, set only from a successful history response. List
     * positions map straight onto this list.
     */
    private List<HistoryRideBean> histories;

    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private int contactRequestCode = 100;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_other_call);
    }

    @Override
    public void initView() {
        // Allows the top bar to take focus in touch mode.
        topLayout.setFocusableInTouchMode(true);
    }

    @Override
    public void initData() {
        loadHistoryRides();
    }

    /**
     * Posts the user's uuid and utype to the history endpoint, asking for page 0 with up to 20
     * rows. The loading dialog is dismissed in both callbacks.
     */
    private void loadHistoryRides() {
        //历史同行人员
        showLoadingDialog();
        String url = ApiUrls.getPassengerHistoryUrl();

        RequestParams params = new RequestParams();
        // Both values come from preferences and default to an empty string when they are not
        // stored.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("pageNo", "0");
        params.put("pageSize", "20");

        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
                new BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, String responseString) {
                        try {
                            JSONObject obj = new JSONObject(responseString);

                            // Only the code "0000" counts as success. The "data" string is then
                            // read as a JSON array of HistoryRideBean. Any other code shows the
                            // server's "msg" text.
                            if (obj.getString("code").equals("0000")) {
                                String ordersString = obj.getString("data");
                                histories = JacksonHelper.getObjects(ordersString, new TypeReference<List<HistoryRideBean>>() {
                                });

                                // A null parse result leaves the list without an adapter, so there
                                // is nothing to tap.
                                if (histories != null) {
                                    HistroyContackAdapter adapter = new HistroyContackAdapter(histories, OtherCallActivity.this);
                                    history_contack.setAdapter(adapter);
                                }
                            } else {
                                String message = obj.getString("msg");
                                UIHepler.showToast(OtherCallActivity.this, message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int arg0, Throwable arg1, String arg2) {
                        UIHepler.showHttpToast(OtherCallActivity.this, arg1, "获取最近乘车人失败");
                        dismissLoadingDialog();
                    }
                }

        );

    }

    /**
     * Sends the typed passenger to the save endpoint with the same uuid and utype as the history
     * request. Both callbacks are empty, and the caller finishes the activity right after the call
     * without waiting for a reply.
     */
    private void submitPassenger(final String passengerName, final String passengerPhone) {
        String url = ApiUrls.getSavePassengerUrl();

        RequestParams params = new RequestParams();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("passengerName", passengerName);
        params.put("passengerPhone", passengerPhone);

        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()),
                new BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int code, String responseString) {

                    }

                    @Override
                    public void onFailure(int arg0, Throwable arg1, String arg2) {

                    }
                }

        );
    }

    @Override
    public void initListeners() {

        // The watcher is attached only to the name field, so phone-number length is checked only
        // when Complete is pressed.
        rideName.addTextChangedListener(nameWatcher);

        history_contack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes `histories` directly, because the adapter was built from
                // that same list.
                HistoryRideBean bean = histories.get(position);

                Intent intent = new Intent();
                // Uses the same extra keys as the Complete path, so the caller reads both results
                // the same way.
                intent.putExtra("rideName", bean.passengerName);
                intent.putExtra("rideMobile", bean.passengerPhone);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mailList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker. The chosen contact comes back through
                // onActivityResult with contactRequestCode.
                Intent add_intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(add_intent, contactRequestCode);
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first failure shows a toast and keeps the screen
                // open. The order is: name not empty, name width at most 12, phone not empty,
                // phone exactly 11 characters. Only when all pass is the passenger saved and
                // returned.
                String name = StringUtils.getString(rideName.getText().toString());
                String mobile = StringUtils.getString(rideMobile.getText().toString());

                if (!StringUtils.StringIsEmpty(name)) {
                    char[] temp = name.toCharArray();
                    int len = 0;

                    boolean islong = false;

                    // Counts width with Chinese characters as 2 and others as 1. It stops at the
                    // first character that pushes the total past 12. For example, seven Chinese
                    // characters reach 14 on the seventh, so the name is rejected, while six reach
                    // exactly 12 and pass.
                    for (int i = 0; i < temp.length; i++) {

                        if (StringUtils.isChineseChar(temp[i])) {
                            len += 2;
                        } else {
                            len += 1;
                        }

                        if (len > 12) {
                            islong = true;
                            break;
                        }
                    }

                    if (islong) {
                        UIHepler.showToast(OtherCallActivity.this, "联系人姓名太长");
                    } else {

                        if (StringUtils.StringIsEmpty(mobile)) {
                            UIHepler.showToast(OtherCallActivity.this, "联系号码不能为空");
                        } else {

                            // Only the character count is checked here, not whether the characters
                            // are digits.
                            if (mobile.length() != 11) {
                                UIHepler.showToast(OtherCallActivity.this, "手机号码填写有误");
                            } else {

                                submitPassenger(name, mobile);

                                Intent intent = new Intent();
                                intent.putExtra("rideName", name);
                                intent.putExtra("rideMobile", mobile);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        }
                    }

                } else {
                    UIHepler.showToast(OtherCallActivity.this, "联系人不能为空");
                }

            }
        });

    }

    @Override
    public void initExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, or a cancelled pick, leaves the fields unchanged.
        if (requestCode == contactRequestCode && resultCode == RESULT_OK) {
            try {
                // Index 0 is used as the name and index 1 as the phone number. Failures such as a
                // missing contacts permission fall into the catch below and show a toast.
                String[] info = CommonUtils.getContactFromIntent(data, this);
                // Setting the name fires nameWatcher, so a long contact name is trimmed the same
                // way as typed text.
                rideName.setText(info[0]);
                rideMobile.setText(info[1]);
            } catch (Exception e) {
                UIHepler.showToast(this, "读取联系人失败,检查是否允许读取联系人权限");
                e.printStackTrace();
            }
        }
    }

    /**
     * Trims the name field as it changes so its width never passes 12. The check only starts when
     * the text is longer than 6 characters, because 6 characters can weigh at most 12.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            String userName = s.toString();
            int totalLen = userName.length();
            if (totalLen > 6) {
                StringBuffer buffer = new StringBuffer();
                char[] temp = userName.toCharArray();
                int len = 0;
                // Copies characters into the buffer until one would push the width past 12, then
                // puts back only what was copied. For example, 13 Latin letters are cut to 12, and
                // 7 Chinese characters are cut to 6.
                for (int i = 0; i < temp.length; i++) {

                    if (StringUtils.isChineseChar(temp[i])) {
                        len += 2;
                    } else {
                        len += 1;
                    }

                    if (len > 12) {
                        String tempString = buffer.toString();
                        // The listener is removed around setText so that the change does not call
                        // afterTextChanged again for the trimmed text. It is then added back.
                        rideName.removeTextChangedListener(nameWatcher);
                        rideName.setText(tempString);
                        // Moves the cursor to the end of the trimmed text.
                        rideName.setSelection(tempString.length());
                        rideName.addTextChangedListener(nameWatcher);
                        break;
                    }
                    buffer.append(temp[i] + "");
                }
            }
        }
    };


}
