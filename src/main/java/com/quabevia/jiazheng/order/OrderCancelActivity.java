/*
 * A screen for cancelling a service order: it reads the order's identifiers from the launching
 * intent, fetches cancellation reasons from the server and shows them in a selectable list beside
 * a free-text box. loadCancelReasons drives which panel is visible through the numeric states of
 * showLoadState. submitCancel first posts with force "0"; if the server answers with needNotify, a
 * confirmation dialog resubmits the same choice with force "1". On success the screen closes and,
 * unless the intent's type equals finishType, opens IndexActivity.
 */
package com.quabevia.jiazheng.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.ListViewUtils;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.adapter.CancelReasonAdapter;
import com.quabevia.jiazheng.order.beans.OrderCancelBean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelActivity extends BaseActivity {
    /**
     * Compared with the intent extra "type" after a successful cancel; when they match, the screen
     * only closes and no jump to IndexActivity follows.
     */
    public  static  String finishType = "finish";

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.other_reason)
    EditText otherReason;
    @Bind(R.id.ok_btn)
    Button ok_btn;
    @Bind(R.id.top_layout)
    RelativeLayout top_layout;
    @Bind(R.id.reason_des)
    TextView reasonDes;
    @Bind(R.id.no_datas_icon)
    ImageView noDatasIcon;
    @Bind(R.id.load_fail)
    TextView loadFail;
    @Bind(R.id.no_datas)
    LinearLayout noDatas;
    @Bind(R.id.content_layout)
    LinearLayout content_layout;
    /**
     * Starts empty and is replaced by the parsed server list; the adapter is built from this same
     * list, so its positions index straight into it in submitCancel.
     */
    private List<OrderCancelBean> cancelReasons=new ArrayList<OrderCancelBean>();
    /**
     * Stays null until a load succeeds with a non-null list; updateSubmitButton and submitCancel
     * both treat null as "nothing can be submitted".
     */
    private CancelReasonAdapter reasonAdapter;
    /**
     * serviceType, orderSn and cancelService come from intent extras in readIntentExtras and are
     * sent as-is; serviceType goes out under "serviceType" when loading reasons and "service_type"
     * when cancelling.
     */
    private String serviceType;
    private String orderSn;
    private String cancelService;
    /**
     * Created on the first submit and reused for later ones, including the forced resubmit.
     */
    private ProgressDialog progressDialog;
    public  String type;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_cancel);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        loadCancelReasons();
    }
    private void loadCancelReasons(){
        if (!NetWorkUtils.isNetworkAvalible(this)){
            showLoadState(0);
        }
        // State 3 hides every panel, including the content, while the request is pending.
        showLoadState(3);
        showLoading();
        String  url= ApiUrls.getCancelReasonsUrl();
        RequestParams params=new RequestParams();
        // uuid and utype come from stored preferences, falling back to an empty string when
        // absent.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid",""));
        params.put("utype",PreferenceHelper.getInstance(this).getString("utype",""));
        params.put("serviceType",serviceType);
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object=new JSONObject(content);
                    String code=object.getString("code");
                    // "0000" marks success; "data" holds a nested JSON string that must be parsed
                    // again to reach reasonList and desc.
                    if (code.equals("0000")){
                        String data=object.getString("data");
                        JSONObject object1=new JSONObject(data);
                        cancelReasons=JacksonHelper.getObjects(object1.getString("reasonList"),new TypeReference<List<OrderCancelBean>>(){});
                        // When parsing yields null, no adapter is set and the list stays empty,
                        // yet desc is still shown and the content panel opens.
                        if (cancelReasons!=null){
                            reasonAdapter=new CancelReasonAdapter(OrderCancelActivity.this,cancelReasons);
                            listview.setAdapter(reasonAdapter);
                            // Sets the list's height from its rows after the adapter is attached.
                            ListViewUtils.setListViewHeightBasedOnChildren(listview);
                        }
                        String desc=object1.getString("desc");
                        reasonDes.setText(desc);
                        showLoadState(2);
                    }else{
                        String msg=object.getString("msg");
                        UIHepler.showToast(OrderCancelActivity.this,msg);
                        showLoadState(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showLoadState(1);
                }
                hideLoading();
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                UIHepler.showHttpToast(OrderCancelActivity.this,error,"加载失败");
                hideLoading();
                showLoadState(1);
            }
        });



    }
    @Override
    public void initListeners() {
        loadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry repeats the whole load, including the new adapter and list height.
                loadCancelReasons();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Item clicks only arrive once rows exist, which needs the adapter set by a
                // successful load; the button look is then recomputed from the new selection.
                reasonAdapter.toggleSelection(position);
                updateSubmitButton();
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap always starts with force "0"; only the confirmation dialog sends "1".
                submitCancel("0");
            }
        });
        otherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed on every edit, so clearing the text with no reason selected greys the
                // button again.
                updateSubmitButton();
            }
        });
    }
    /**
     * Only changes the button's appearance; the button stays clickable, and submitCancel repeats
     * the same test. Grey when there is no adapter, or when the text is empty and
     * getSelectedPosition is -1; otherwise the active drawable. Example: selecting a reason and
     * then toggling it off with empty text turns it grey.
     */
    private void updateSubmitButton(){
        if (reasonAdapter==null){
            ok_btn.setBackgroundColor(getResources().getColor(R.color.cdcdcd));
        }else{
            if (StringUtils.StringIsEmpty(otherReason.getText().toString())&&reasonAdapter.getSelectedPosition()==-1){
                ok_btn.setBackgroundColor(getResources().getColor(R.color.cdcdcd));
            }else{
                ok_btn.setBackground(ContextCompat.getDrawable(OrderCancelActivity.this, R.drawable.button_bg_shap));
            }
        }
    }
    @Override
    public void readIntentExtras() {
        serviceType=getIntent().getStringExtra("service_type");
        orderSn=getIntent().getStringExtra("order_sn");
        type=getIntent().getStringExtra("type");
        cancelService=getIntent().getStringExtra("cancel_service");

    }
    private void  submitCancel(final String force){
        String other= StringUtils.getString(otherReason.getText().toString());
        // && binds tighter than ||, so this returns when the adapter is null, or when the trimmed
        // text is empty and no reason is selected; typing text alone is enough to proceed.
        if (reasonAdapter==null||StringUtils.StringIsEmpty(other)&&reasonAdapter.getSelectedPosition()==-1){
            return;
        }
        RequestParams params=new RequestParams();
        params.put("uuid",PreferenceHelper.getInstance(this).getString("uuid",""));
        params.put("utype",PreferenceHelper.getInstance(this).getString("utype",""));
        params.put("service_type",serviceType);
        String urlStr= ApiUrls.getCancelOrderUrl();
        params.put("order_sn",orderSn);
        params.put("cancel_service",cancelService);
        params.put("force",force);
        // A selected reason wins: its reasonId, payRate and content are sent and the typed text is
        // ignored. Otherwise reason_id "0" goes out with the typed text and no pay_rate.
        if (reasonAdapter.getSelectedPosition()!=-1){
           params.put("reason_id",cancelReasons.get(reasonAdapter.getSelectedPosition()).reasonId);
           params.put("pay_rate",cancelReasons.get(reasonAdapter.getSelectedPosition()).payRate);
           params.put("cancel_content",cancelReasons.get(reasonAdapter.getSelectedPosition()).content);
        }else{
           params.put("reason_id","0");
           params.put("cancel_content",other);
        }
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("正在取消订单...");
        }
        progressDialog.show();
        RestClient.post(this, urlStr, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object=new JSONObject(content);
                    String code=object.getString("code");
                    String msg=object.getString("msg");
                    // On success the activity is finished before the toast and the possible jump,
                    // so the toast uses this activity as context while it is closing.
                    if ("0000".equals(code)){
                        finish();
                        UIHepler.showToast(OrderCancelActivity.this,msg);
                        if (!finishType.equals(type)){
                            jumpToIndex();
                        }
                    }else{
                        // A missing or JSON-null "popup" counts as false.
                        boolean popUp = !object.isNull("popup") ? object.getBoolean("popup") : false;
                        if(popUp){
                            // 弹出提示框
                            UIHepler.showAlertDiloag(OrderCancelActivity.this, msg);
                        }else{
                            // 弹出一个对话框
                            String data = object.getString("data");
                            // The getString above throws JSONException when "data" is missing,
                            // which ends in the catch with the failure toast instead of an alert.
                            if(StringUtils.StringIsEmpty(data)){
                                UIHepler.showAlertDiloag(OrderCancelActivity.this, msg);
                            }else{
                                JSONObject dataObject = new JSONObject(data);
                                // A missing or null needNotify counts as false, leading to a plain
                                // alert with the server's message.
                                boolean needNotify  = !dataObject.isNull("needNotify")? dataObject.getBoolean("needNotify") :false;
                                if(needNotify){
                                    // The negative button passes a null listener; the positive one
                                    // resends the same reason with force "1".
                                    new AlertDialog(OrderCancelActivity.this).builder()
                                            .setCancelable(false).setTitle("温馨提示!")
                                            .setMsg(msg).setCancelable(true)
                                            .setNegativeButton("不取消了", null,R.color.fiber_black)
                                            .setPositiveButton("还是要取消",new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Re-runs submitCancel, which reads the current
                                                    // selection and text again and reuses the same
                                                    // progress dialog.
                                                    submitCancel("1");
                                                }
                                            },R.color.index_title_color).show();
                                }else{
                                    UIHepler.showAlertDiloag(OrderCancelActivity.this, msg);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIHepler.showToast(OrderCancelActivity.this,"订单取消失败");
                }
                // Dismissed after the success branch and after a JSONException alike; the raw
                // response is then logged.
                progressDialog.dismiss();
                Log.d(content);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Network or HTTP failure shows a toast and dismisses the dialog; the screen stays
                // open for another try.
                UIHepler.showHttpToast(OrderCancelActivity.this,error,"订单取消失败");
                progressDialog.dismiss();

            }
        });

    }

    private void jumpToIndex(){
        // Calls finishOtherActivity with IndexActivity before starting it, passing the extras
        // index 1 and orderIndex 3.
        AppManager.getInstance().finishOtherActivity(IndexActivity.class);
        Intent toIndex = new Intent();
        toIndex.setClass(OrderCancelActivity.this, IndexActivity.class);
        toIndex.putExtra("index", 1);
        toIndex.putExtra("orderIndex", 3);
        startActivity(toIndex);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @Bind stay null until this call, which looks them up in the activity's
        // content view.
        ButterKnife.bind(this);

    }
    /**
     * Every state first hides all four panels and then shows its own. 0 shows the no-data panel
     * with the network message, 1 the same panel with the retry message, 2 only the content, and 3
     * or any unknown code leaves everything hidden. Exceptions are only printed.
     */
    protected void showLoadState(int state){
        try {
            ViewUtils.setGone(noDatas);
            ViewUtils.setGone(loadFail);
            ViewUtils.setGone(noDatasIcon);
            ViewUtils.setGone(content_layout);
            switch (state){
                case  0://网络异常，请检查网络连接
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(loadFail);
                    loadFail.setText("网络异常，请检查网络连接");
                    break;
                case  1://加载失败，请重试
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(loadFail);
                    loadFail.setText("加载失败,请重试");
                    break;
                case  2://成功
                    ViewUtils.setVisible(content_layout);
                    break;
                case  3://加载中...
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
