/*
 * Shows the list of messages returned by the server for the stored uuid and utype, and opens a
 * detail screen for rows marked clickable. initData builds the adapter over the shared messages
 * list and starts the first load. Pull-to-refresh and a tap on the empty-state text both rerun
 * loadMessages. Every load result goes through showState, which hides all five state views and
 * then reveals the set for one of four states. Any key press finishes the activity, and it reports
 * RESULT_OK once a load has succeeded.
 */
package com.quabevia.jiazheng.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.person.beans.MessageBean;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.listview_message)
    MyCusListView listviewMessage;
    @Bind(R.id.no_data_lin)
    RelativeLayout no_data_lin;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.no_datas_tv)
    TextView no_datas_tv;

    @Bind(R.id.fail_image)
    ImageView fail_image;

    /**
     * Backing list handed to the adapter; it is refilled in place on each successful load.
     */
    private List<MessageBean> messages;

    private QuickAdapter<MessageBean> messageAdapter;


    /**
     * Set only after a response with code "0000". onKeyDown reads it to choose the result.
     */
    private boolean loaded;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    public void bindActivity() {
    }

    @Override
    public void initData() {
        messages = new ArrayList<MessageBean>();
        // Each row shows the time and content, and shows the click arrow only when can_click is
        // true, matching the check in onItemClick.
        messageAdapter = new QuickAdapter<MessageBean>(this, R.layout.item_message, messages) {
            @Override
            protected void convert(BaseAdapterHelper helper, MessageBean item) {
                bindMessage(helper, item);
            }

            protected void bindMessage(BaseAdapterHelper helper, MessageBean item) {

                helper.setText(R.id.message_time, item.create_time);
                helper.setText(R.id.message_content, item.content);
                helper.setVisible(R.id.click_image, item.can_click);
            }
        };

        listviewMessage.setAdapter(messageAdapter);
        // State 0 reveals only the empty container, so the screen has a backdrop while showLoading
        // runs and the first request is in flight.
        showState(0);
        showLoading();
        loadMessages();
    }

    @Override
    public void bindListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listviewMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the row from the adapter's data using id cast to int; rows without
                // can_click do nothing.
                MessageBean message = messageAdapter.getData().get((int) id);
                if (message.can_click) {
                    Intent intent = new Intent();
                    // MessageDetailActivity reads this "message" extra in readIntent and closes
                    // itself if the extra is missing.
                    intent.putExtra("message", message);
                    intent.setClass(MessageCenterActivity.this, MessageDetailActivity.class);
                    startActivity(intent);
                }


            }
        });
        listviewMessage.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        // Tapping the empty or failure text retries the load with the loading indicator shown.
        no_datas_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadMessages();

            }
        });
    }

    /**
     * Without a network it skips the request and shows the failure state at once; otherwise it
     * posts uuid and utype and applies the result in the callbacks. Both branches and every
     * callback end the pull-to-refresh and hide the loading indicator, so neither stays stuck.
     */
    private void loadMessages() {
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showState(1);
            // Must come after showState(1), which sets the generic failure text; this line
            // replaces it with the network message.
            no_datas_tv.setText(R.string.link_network_failure);
            listviewMessage.onRefreshComplete();
            hideLoading();
        } else {
            String url = ApiUrls.getMessageListUrl();
            RequestParams params = new RequestParams();
            // Falls back to "0" for uuid and "2" for utype when nothing is stored.
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", "0"));
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", "2"));
            // The body sent is params.toString() passed through ApiUrls.encodeParams.
            RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int state, String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only code "0000" counts as success. Any other code shows the server's
                        // msg in a toast and then the failure state.
                        if ("0000".equals(json.getString("code"))) {
                            List<MessageBean> messages = (List<MessageBean>) JacksonHelper.getObject(json.getString("data"), new TypeReference<List<MessageBean>>() {});
                            // Clearing first means a refresh replaces the old rows rather than
                            // appending to them. A null or empty data list leaves the list empty
                            // and shows state 3.
                            MessageCenterActivity.this.messages.clear();
                            if (messages == null || messages.size() == 0) {
                                showState(3);
                            } else {
                                MessageCenterActivity.this.messages.addAll(messages);
                                showState(2);
                            }
                            messageAdapter.replaceAll(messages);

                            loaded = true;
                        } else {
                            String msg = json.getString("msg");
                            UIHepler.showToast(MessageCenterActivity.this, msg);
                            showState(1);
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or a missing code, msg or data key, lands here and shows
                        // the failure state.
                        e.printStackTrace();
                        showState(1);
                    }
                    listviewMessage.onRefreshComplete();
                    hideLoading();
                }

                // A transport failure hides the list view but keeps the previously loaded messages
                // in the list.
                @Override
                public void onFailure(int i, Throwable throwable, String s) {
                    listviewMessage.onRefreshComplete();
                    showState(1);
                    hideLoading();
                }
            });
        }
    }

    // 0: 初始 1: 加载失败 2: 显示列表 3: 没有消息
    private void showState(int state) {
        // Every state starts with all five views hidden, so each case names only what it shows.
        // Any other number leaves all five hidden.
        ViewUtils.setGone(no_data_lin);
        ViewUtils.setGone(progress_bar);
        ViewUtils.setGone(no_datas_tv);
        ViewUtils.setGone(listviewMessage);
        ViewUtils.setGone(fail_image);
        switch (state) {
            case 0:
                ViewUtils.setVisible(no_data_lin);
                break;
            case 1:
                no_datas_tv.setText(R.string.download_data_failure);
                ViewUtils.setVisible(fail_image);
                ViewUtils.setVisible(no_data_lin);
                ViewUtils.setVisible(no_datas_tv);
                break;
            case 3:
                ViewUtils.setVisible(no_data_lin);
                ViewUtils.setVisible(no_datas_tv);
                no_datas_tv.setText("没有消息");
                break;
            case 2:
                ViewUtils.setVisible(listviewMessage);
                break;
            default:
                break;
        }
    }


    @Override
    public void readIntent() {

    }

    /**
     * Any key, not only back, finishes the screen and is consumed. RESULT_OK is set only after a
     * successful load; otherwise the caller gets the default canceled result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loaded) {
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields only after the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
