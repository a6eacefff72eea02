/*
 * Drives the screen shown while a called ride waits for a driver. A 100 ms timer animates a
 * circular progress bar and an elapsed-time label, while the order status is polled every 2
 * seconds for as long as it stays 1 or 2. Status 3 offers a recall, statuses 4 to 10 fetch the
 * order detail and let OrderChildFragment route it, and cancelling may escalate to a forced
 * cancel. The polling flag, the timer task and a lazily created Handler are shared by the
 * animation, the poll loop and the lifecycle methods, which stop them on finish or destroy.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;
import config.ServiceTypes;

import app.util.CommonUtils;
import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.fragments.OrderChildFragment;
import com.quabevia.jiazheng.orderchuxing.beans.CxOrderDetailBean;
import com.quabevia.jiazheng.view.CircleSeekBar;

import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class CallVehicelActivity extends BaseActivity {

    /**
     * These fields are filled when ButterKnife.bind runs in onCreate and are null before it.
     */
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.circle_seekbar)
    CircleSeekBar circleSeekbar;
    @Bind(R.id.cancel_call_vehicel)
    TextView cancelCallVehicel;

    /**
     * Order number taken from the "orderSn" intent extra and sent with every status, detail,
     * recall and cancel request.
     */
    private String orderSn;
    /**
     * Last status returned by the server, 0 until the first reply arrives; it decides what the
     * back key and back button do.
     */
    private int orderStatus;

    private Timer pollTimer;
    private TimerTask pollTimerTask;

    /**
     * Gates both the progress animation and the 2-second re-poll. It is set true for statuses 1
     * and 2 and on recall, and false once the order leaves the waiting states or the screen ends.
     */
    private boolean polling = true;

    /**
     * Elapsed time in seconds, raised by 0.1 on each 100 ms animation tick.
     */
    private float elapsedSeconds;

    /**
     * Created on the first poll scheduling and emptied in onDestroy so that no pending poll runs
     * after destroy.
     */
    private Handler handler;

    /**
     * Shown while a cancel request is in flight and dismissed in either callback.
     */
    private ProgressDialog progressDialog;

    @Override
    public void initExtra() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key only while the status is 2, comparing the string form of the
        // int. It shows the cancel prompt and skips super, so the default back handling is not
        // started.
        if (keyCode == KeyEvent.KEYCODE_BACK && "2".equals(orderStatus + "")) {
            showCancelDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_call_vehicel);

        // The timer runs off the main thread, so each tick hops to the UI thread through
        // runOnUiThread before it touches the seek bar.
        pollTimer = new Timer();
        pollTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (polling) {
                            // Each tick advances the bar by 10 and resets it to 0 once it equals
                            // the maximum, so a full sweep takes max/10 ticks of 100 ms.
                            circleSeekbar.setProgress(circleSeekbar.getProgress() + 10);
                            if (circleSeekbar.getProgressMax() == circleSeekbar.getProgress()) {
                                circleSeekbar.setProgress(0);
                            }
                            circleSeekbar.setSolidValue("请耐心等待");
                            // formatElapsed is called only from here, so the clock advances only
                            // while polling is true.
                            circleSeekbar.setLineValue(formatElapsed());
                        }
                    }
                });
            }
        };

        // The first tick runs immediately, then one runs every 100 ms until pollTimerTask is
        // cancelled.
        pollTimer.schedule(pollTimerTask, 0, 100);
    }

    /**
     * Adds 0.1 s for the current tick, truncates to whole seconds and formats the result as
     * zero-padded mm:ss. For example, 9.4 s gives "00:09", and 75.3 s becomes 75, which is minutes
     * 1 and seconds 15, so "01:15".
     */
    private String formatElapsed(){
        elapsedSeconds =elapsedSeconds+(float) 0.1;
        int elapsedSecs = (int) elapsedSeconds;
        StringBuffer result = new StringBuffer();
        int minutes = elapsedSecs / 60;
        if(minutes < 1) {
            result.append("00:" + (elapsedSecs < 10 ? "0" + elapsedSecs : "" + elapsedSecs));
        } else {
            int seconds = elapsedSecs % 60;
            result.append((minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
        }
        return result.toString();
    }

    @Override
    public void initData() {
        // Starts the poll loop, which relies on orderSn having already been read by getIntentData.
        requestOrderStatus();
    }

    /**
     * One status round trip: the uuid and utype saved in preferences, plus orderSn, are encoded by
     * ApiUrls.encodeParams and posted. The reply decides whether to poll again, prompt a recall or
     * leave for the order detail.
     */
    private void requestOrderStatus() {
        String url = ApiUrls.getOrderStatusUrl();
        RequestParams params = new RequestParams();
        String uuid = PreferenceHelper.getInstance(this).getString("uuid", "");
        params.put("uuid", uuid);
        String utype = PreferenceHelper.getInstance(this).getString("utype", "");
        params.put("utype", utype);
        params.put("orderSn", orderSn);
        RequestParams params2 = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, url, params2, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(content);
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    // "0000" marks success. Any other code stops polling and the animation and
                    // shows the server message.
                    if (code.equals("0000")) {
                        // The cancel button is hidden first and shown again only for statuses 1, 2
                        // and 3.
                        ViewUtils.setGone(cancelCallVehicel);
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        orderStatus = json2.getInt("status");
                        // Statuses 1 and 2 are still waiting, so the animation keeps running and
                        // the next request is scheduled in 2 seconds.
                        if (2 == orderStatus || 1 == orderStatus) {
                            polling = true;
                            ViewUtils.setVisible(cancelCallVehicel);
                            scheduleStatusPoll();
                        } else if (3 == orderStatus) {
                            polling = false;
                            new AlertDialog(CallVehicelActivity.this).builder()
                                    .setCancelable(false)
                                    .setTitle("温馨提示!")
                                    .setMsg("长时间没有师傅接单,是否重新呼叫?")
                                    .setCancelable(true)
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    navigateToIndex(0);
                                                }
                                            }, R.color.fiber_black)
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    polling = true;
                                                    recallVehicle();
                                                }
                                            }, R.color.index_title_color)
                                    .show();
                            ViewUtils.setVisible(cancelCallVehicel);
                        } else if (4 == orderStatus) { //4:代表已接单
                            polling = false;
                            // Cancelling the task ends the animation for good, and the detail
                            // request then routes away from this screen.
                            pollTimerTask.cancel();
                            UIHepler.showToast(CallVehicelActivity.this, "司机已接单");
                            requestOrderDetail();
                        } else if (5 == orderStatus || 6 == orderStatus ||
                                7 == orderStatus || 8 == orderStatus ||
                                9 == orderStatus || 10 == orderStatus) { // 5-10：页面跳到订单详情页
                            polling = false;
                            pollTimerTask.cancel();
                            requestOrderDetail();
                        } else {
                            // Any other status only pauses the animation. No further poll is
                            // scheduled, and the timer task keeps ticking idle.
                            polling = false;
                        }
                    } else {
                        polling = false;
                        pollTimerTask.cancel();
                        UIHepler.showToast(CallVehicelActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A failed request is retried after the same 2-second delay, provided polling is
                // still true.
                scheduleStatusPoll();
            }

        });
    }

    /**
     * Shows the loading indicator and fetches the order detail. It maps the data object to
     * CxOrderDetailBean with Jackson, then lets OrderChildFragment.navigateByStatus open the
     * matching screen before this activity finishes. The uuid default here is "-1", unlike the
     * empty default used by the other requests.
     */
    private void requestOrderDetail() {
        showLoading();
        String uuid = PreferenceHelper.getInstance(this).getString("uuid", "-1");
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("orderSn", orderSn);
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RequestParams params2 = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, ApiUrls.cxOrderDetailUrl(), params2, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                hideLoading();
                UIHepler.showToast(CallVehicelActivity.this, "获取订单详情失败");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    if (code.equals("0000")) {
                        TypeReference<CxOrderDetailBean> type = new TypeReference<CxOrderDetailBean>() {
                        };
                        CxOrderDetailBean orderDetailBean = (CxOrderDetailBean) JacksonHelper.getObject(json.getString("data"), type);
                        OrderChildFragment.navigateByStatus(CallVehicelActivity.this, orderDetailBean);
                        CallVehicelActivity.this.finish();
                    } else {
                        String msg = json.getString("msg");
                        UIHepler.showToast(CallVehicelActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the success branch, after the error-code branch and after a caught
                // exception, so every success callback clears the indicator.
                hideLoading();
            }
        });
    }

    /**
     * force is "0" on the first attempt. When the server refuses and its data says needNotify, the
     * user is asked again, and confirming resends the same request with force "1". Each attempt
     * sends reason_id "0" and the same fixed cancel text.
     */
    private void cancelOrder(final String force) {
        final RequestParams params = new RequestParams();
        String uuid = PreferenceHelper.getInstance(this).getString("uuid", "");
        params.put("uuid", uuid);
        String utype = PreferenceHelper.getInstance(this).getString("utype", "");
        params.put("utype", utype);
        String service_type = ServiceTypes.CHUXING;
        params.put("service_type", service_type);
        params.put("order_sn", orderSn);
        params.put("force", force);
        String reason_id = "0";
        params.put("reason_id", reason_id);
        String contents = "取消呼叫";
        params.put("cancel_content", contents);
        // Built once and reused, so repeated cancel attempts, including the forced retry, share
        // one dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在取消...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        RequestParams requestParams = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, ApiUrls.getCancelOrderUrl(), requestParams, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if ("0000".equals(code)) {
                        UIHepler.showToast(CallVehicelActivity.this, msg);
                        // After a successful cancel, this opens the index screen at orderIndex 3
                        // and closes this screen.
                        navigateToIndex(3);
                        CallVehicelActivity.this.finish();
                    } else {
                        // A refusal is expected to carry a data object with needNotify. If either
                        // is missing, the JSONException branch shows "取消失败" (cancel failed).
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);
                        boolean isNeedNotify = json2.getBoolean("needNotify");
                        if (isNeedNotify) {
                            new AlertDialog(CallVehicelActivity.this).builder()
                                    .setCancelable(false)
                                    .setTitle("温馨提示!")
                                    .setMsg(msg)
                                    .setCancelable(true)
                                    .setNegativeButton("不取消了", null, R.color.fiber_black)
                                    .setPositiveButton("还是要取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    cancelOrder("1");
                                                }
                                            }, R.color.index_title_color)
                                    .show();
                        } else {
                            UIHepler.showToast(CallVehicelActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIHepler.showToast(CallVehicelActivity.this, "取消失败");
                }
                // Reached after both branches and after a JSONException, so the dialog is
                // dismissed whichever of those paths ran.
                progressDialog.dismiss();
                Log.d(content);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(CallVehicelActivity.this, error, "取消失败");
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks CommonUtils to finish this activity class, then opens IndexActivity with index 1 and
     * the given orderIndex. Callers pass 0 after declining a recall and 3 after a cancel.
     */
    private void navigateToIndex(int orderIndex) {
        CommonUtils.finishActivity(CallVehicelActivity.class);
        Intent intent = new Intent();
        intent.setClass(CallVehicelActivity.this, IndexActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("orderIndex", orderIndex);
        startActivity(intent);
    }

    /**
     * Posts the same uuid, utype and orderSn to the recall URL. On code "0000" it calls
     * requestOrderStatus to restart the loop; otherwise it shows the server message and the loop
     * is not restarted.
     */
    private void recallVehicle() {
        String url = ApiUrls.getRecallUrl();

        RequestParams params = new RequestParams();
        String uuid = PreferenceHelper.getInstance(this).getString("uuid", "");
        params.put("uuid", uuid);

        String utype = PreferenceHelper.getInstance(this).getString("utype", "");
        params.put("utype", utype);

        params.put("orderSn", orderSn);
        RequestParams params2 = ApiUrls.encodeParams(params.toString());
        RestClient.post(this, url, params2, new BaseAsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On network failure, the status poll is retried in 2 seconds, because polling was
                // set true when the user confirmed the recall.
                scheduleStatusPoll();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    if (code.equals("0000")) { //重新呼叫成功
                        requestOrderStatus();
                    } else {
                        String msg = json.getString("msg");
                        UIHepler.showToast(CallVehicelActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }


    /**
     * new Handler() binds to the calling thread's Looper. The method posts requestOrderStatus
     * after 2000 ms only when polling is on and the activity is not finishing, so a stopped or
     * closing screen does not queue another poll.
     */
    private void scheduleStatusPoll() {
        if (handler == null) {
            handler = new Handler();
        }
        if (polling && !isFinishing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOrderStatus();
                }
            }, 2000);
        }
    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button prompts for a cancel only at status 2. At every other status,
                // including 1, it simply finishes.
                if (2 == orderStatus) {
                    showCancelDialog();
                } else {
                    finish();
                }
            }
        });


        cancelCallVehicel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * Confirm calls cancelOrder("0"), the non-forced first attempt, while the negative button is
     * given no listener.
     */
    private void showCancelDialog() {
        new AlertDialog(context).builder()
                .setCancelable(false)
                .setTitle("温馨提示!")
                .setMsg("确定要取消本次叫车吗?")
                .setCancelable(true)
                .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder("0");
                            }
                        }, R.color.index_title_color)
                .setNegativeButton("取消", null, R.color.fiber_black)
                .show();
    }

    @Override
    public void getIntentData() {
        // Must run before initData, since every request sends orderSn.
        orderSn = getIntent().getStringExtra("orderSn");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer task, turning polling off and removing all Handler callbacks and
        // messages together stop both loops, so no queued status request fires after destroy.
        pollTimerTask.cancel();
        polling = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stopping the timer task here halts the animation as soon as the screen is closed, before
        // onDestroy runs.
        pollTimerTask.cancel();
        polling = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @Bind fields through the generated ViewBinder.
        // initListener and the timer code dereference those fields, so they depend on this having
        // run.
        ButterKnife.bind(this);
    }
}
