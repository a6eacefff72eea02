/*
 * Shows the user's saved addresses in a refreshable list and, when opened with the reserve flag,
 * lets the user pick one to hand back to the caller. The session uuid and utype come from
 * preferences and go with every request. loadAddressList replaces addressList with the parsed
 * reply, and showState switches the screen between list, empty and failure layouts. A tapped
 * address is first tested by isAddressComplete: an incomplete one sends the user to
 * AddressManagerActivity, while a complete one is either returned at once or passed to
 * checkAddressInService for a server-side range check. Adding, editing and deleting all end in a
 * fresh call to loadAddressList.
 */
package com.quabevia.jiazheng.address;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.Logger;
import app.util.PreferenceHelper;

import config.ApiUrls;
import config.RequestCodes;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.AlertDialog;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.adapter.OftenUseAddressAdapter;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.view.LoadingDialog;
import com.quabevia.jiazheng.view.MyCusListView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址选择activity
 */
public class OftenUseAddressActivity extends BaseActivity implements OnClickListener {
    @Bind(R.id.often_use_address_list)
    MyCusListView mOftenUseAddressList;

    @Bind(R.id.add_new_address_bt)
    Button mAddNewAddressBt;

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Bind(R.id.no_datas_tv)
    TextView mNoDatasTv;

    @Bind(R.id.no_data_lin)
    RelativeLayout mNoDatas;

    @Bind(R.id.fail_image)
    ImageView fail_image;

    @Bind(R.id.back_textview)
    TextView back_textview;

    private final String TAG = "OftenUseAddressActivity";
    private String uuid;
    private String utype;
    private OftenUseAddressAdapter adapter;
    private String emptyHint = "无地址数据,请添加";
    /**
     * Replaced wholesale by each successful load rather than changed in place, and the item click
     * handler always reads the current reference.
     */
    private List<UserAddressBean> addressList = new ArrayList<UserAddressBean>();
    private ProgressDialog deleteDialog;
    private final String maxAddressHint = "地址最多增加10条，请注意地址数量";
    /**
     * Cleared while the range check is in flight, so further list taps are ignored. Both response
     * callbacks set it back to true.
     */
    private boolean canSubmit = true;
    /**
     * Set from the reserve extra. While it is false, a tap still sets selectedAddress but nothing
     * is returned to the caller.
     */
    private boolean isReserve = false;
    /**
     * Forwarded unchanged as the outService parameter of the range check. It is null when the
     * extra is missing, because getStringExtra returns null for an absent key.
     */
    private String outService;
    /**
     * Defaults to true in initIntentData, so the range check runs unless the caller passes
     * checkAddress as false.
     */
    private boolean checkAddress;
    private LoadingDialog loadingDialog;

    //当前选择地址
    private UserAddressBean selectedAddress;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_often_use_address);
    }

    @Override
    public void initView() {
        // Created once and reused for every delete. deleteAddress shows it when its request
        // starts.
        deleteDialog = new ProgressDialog(this);
        deleteDialog.setMessage("正在删除...");

        context = this;
        //adapter
        adapter = new OftenUseAddressAdapter(OftenUseAddressActivity.this, addressList);
        mOftenUseAddressList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Empty strings are sent when no session was stored. The list request uses these cached
        // values, whereas the range check and delete requests read preferences again.
        uuid = PreferenceHelper.getInstance(context).getString("uuid", "");
        utype = PreferenceHelper.getInstance(context).getString("utype", "");
        showLoading();
        loadAddressList();
    }

    @Override
    public void initListener() {
        back_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAddNewAddressBt.setOnClickListener(this);

        //item click
        mOftenUseAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while a range check is pending, so only one request and one finish
                // can come from a tap at a time.
                if (!canSubmit)
                    return;

                // When the reported position and the row id differ, the id is used as the index
                // into addressList. For example, position 3 with id 2 selects addressList.get(2).
                if (position == (int) id) {
                    selectedAddress = addressList.get(position);
                } else {
                    selectedAddress = addressList.get((int) id);
                }
                //点击item 获得地址后是否回弹
                if (isReserve) {
                    //判断地址信息是否完整
                    if (isAddressComplete(selectedAddress)) {
                        // With checking enabled, the result is returned later from the range-check
                        // response instead of here.
                        if (checkAddress) {
                            //判断地址是否在范围内
                            checkAddressInService();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("userAddressBean", selectedAddress);
                            // Result code 302 with the userAddressBean extra hands the chosen
                            // address back. The range-check path uses the same pair.
                            setResult(302, intent);
                            finish();
                        }
                    } else {
                        new AlertDialog(context).builder().setCancelable(false).setTitle("温馨提示!").setMsg("为了更好的为你服务，请补全地址").setCancelable(true)
                                .setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the editor with the incomplete address. If it
                                        // returns RESULT_ADDRESS_CHANGED, onActivityResult reloads
                                        // the list, and the user taps the item again to select it.
                                        Intent intent = new Intent(context, AddressManagerActivity.class);
                                        intent.putExtra("userAddressBean", selectedAddress);
                                        startActivityForResult(intent, RequestCodes.REQUEST_ADDRESS);
                                    }
                                }, R.color.index_title_color)
                                .setNegativeButton("取消", null, R.color.fiber_black).show();
                    }
                }
            }
        });

        //刷新
        mOftenUseAddressList.setOnRefreshListener(new MyCusListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without showLoading. The list's own refresh indicator is
                // ended by onRefreshComplete in the response handlers.
                loadAddressList();
            }
        });

        mNoDatasTv.setOnClickListener(this);
    }

    private void checkAddressInService() {
        // Without a network the method only shows a toast. canSubmit stays true, so the user can
        // retry by tapping again.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            canSubmit = false;
            // The loading dialog is built lazily on the first check and reused afterwards.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage("正在检查地址...");
            }
            loadingDialog.show();

            String url = ApiUrls.checkAddressUrl();
            RequestParams params = new RequestParams();
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            params.put("city", selectedAddress.city_id);
            params.put("outService", outService);
            // Coordinates come from the selected address, and lon is sent under the parameter name
            // lng.
            params.put("lat", selectedAddress.lat);
            params.put("lng", selectedAddress.lon);
            RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject object = new JSONObject(content);
                        // A code of 0000 means the check ran. A data value of "0" rejects the
                        // address as out of range, and any other value accepts it and finishes
                        // with the result.
                        if ("0000".equals(object.getString("code"))) {
                            String data = object.getString("data");
                            if (!"0".equals(data)) {
                                Intent intent = new Intent();
                                intent.putExtra("userAddressBean", selectedAddress);
                                setResult(302, intent);
                                finish();
                            } else {
                                UIHepler.showAlertDiloag(OftenUseAddressActivity.this, "该地址不在服务范围之内,请重新选择服务地址");
                            }
                        } else {
                            // Any other code shows the server's msg and keeps the screen open.
                            String msg = object.getString("msg");
                            UIHepler.showToast(OftenUseAddressActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the catch so the dialog closes and taps are re-enabled even
                    // when the reply is not valid JSON.
                    loadingDialog.dismiss();
                    canSubmit = true;
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    canSubmit = true;
                    loadingDialog.dismiss();
                    UIHepler.showHttpToast(OftenUseAddressActivity.this, error, "检查地址失败");
                }
            });
        } else {
            UIHepler.showToast(this, "没有网络,请检查网络设置");
        }
    }

    @Override
    public void initIntentData() {
        // Missing extras give reserve false and checkAddress true, so a plain launch acts as a
        // browse-only list.
        isReserve = getIntent().getBooleanExtra("reserve", false);
        outService = getIntent().getStringExtra("outService");
        checkAddress = getIntent().getBooleanExtra("checkAddress", true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the content view. Listeners and loaders that touch these
        // views depend on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_datas_tv:
                showLoading();
                loadAddressList();
                break;

            case R.id.add_new_address_bt:
                //增加最大地址限制
                if (addressList.size() >= 10) {
                    new AlertDialog(context).builder().setCancelable(false).setTitle("温馨提示!").setMsg("地址最多增加10条，请注意地址数量").setCancelable(true)
                            .setNegativeButton("确认", new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                    break;
                }
                // Uses REQUEST_ADDRESS so that onActivityResult reloads the list when a new
                // address is saved.
                Intent intent = new Intent();
                intent.setClass(this, AddressManagerActivity.class);
                startActivityForResult(intent, RequestCodes.REQUEST_ADDRESS);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载地址数据
     */
    private void loadAddressList() {
        onLoadStart();
        // Every path ends in onLoadFinish, pairing the onLoadStart call above. Only the two
        // response paths also end the list's refresh.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            String url = ApiUrls.addressListUrl();
            RequestParams params = new RequestParams();
            params.put("uuid", uuid);
            params.put("utype", utype);
            RestClient.post(context, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        if ("0000".equals(code)) {
                            String jsonStr = jsonObject.getString("data");
                            // Parsed as a JSON array of UserAddressBean taken from the data field.
                            addressList = JacksonHelper.getObjects(jsonStr, new TypeReference<List<UserAddressBean>>() {
                            });
                            // A null result is turned into an empty list so that the size check
                            // below has a list to test.
                            if (addressList == null) {
                                addressList = new ArrayList<UserAddressBean>();
                            }
                            if (addressList == null || addressList.size() == 0) {
                                showState(0);
                                // showState(0) hides the add button along with everything else, so
                                // it is shown again to let the user add a first address.
                                ViewUtils.setVisible(mAddNewAddressBt);
                            } else {
                                // The adapter is given the new list reference before it is
                                // notified, because addressList now points to a different object
                                // than the one the adapter started with.
                                adapter.setAddresses(addressList);
                                adapter.notifyDataSetChanged();
                                showState(2);
                            }
                        } else {
                            // A non-success code shows the server's msg and then the failure
                            // layout.
                            UIHepler.showToast(OftenUseAddressActivity.this, jsonObject.getString("msg"));
                            showState(1);
                        }
                    } catch (JSONException e) {
                        showState(1);
                        Logger.error(TAG, "JSONException e" + e);
                    }
                    mOftenUseAddressList.onRefreshComplete();
                    onLoadFinish();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    Logger.error(TAG, "throwable=" + error);
                    showState(1);
                    // Sets again the download-failure text that showState(1) has just set.
                    mNoDatasTv.setText(R.string.download_data_failure);
                    mOftenUseAddressList.onRefreshComplete();
                    onLoadFinish();
                }
            });
        } else {
            showState(1);
            // Set after showState(1), because that call would otherwise overwrite it with the
            // download-failure text.
            mNoDatasTv.setText(R.string.link_network_failure);
            onLoadFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a change reported by the editor triggers a reload. Cancelled or unchanged edits
        // keep the current list.
        if (requestCode == RequestCodes.REQUEST_ADDRESS && resultCode == RequestCodes.RESULT_ADDRESS_CHANGED) {
            loadAddressList();
        }
    }

    /**
     * Hides all six views and then shows one layout: 0 shows the empty hint, 1 shows the failure
     * image and text, and 2 shows the list with the add button. Any other value leaves everything
     * hidden.
     */
    private void showState(int state) {
        ViewUtils.setGone(mOftenUseAddressList);
        ViewUtils.setGone(mNoDatas);
        ViewUtils.setGone(mNoDatasTv);
        ViewUtils.setGone(mProgressBar);
        ViewUtils.setGone(mAddNewAddressBt);
        ViewUtils.setGone(fail_image);
        switch (state) {
            case 0:
                ViewUtils.setVisible(mNoDatasTv);
                mNoDatasTv.setText(emptyHint);
                ViewUtils.setVisible(mNoDatas);
                break;
            case 1:
                ViewUtils.setVisible(mNoDatas);
                ViewUtils.setVisible(fail_image);
                ViewUtils.setVisible(mNoDatasTv);
                mNoDatasTv.setText(R.string.download_data_failure);
                break;
            case 2:
                ViewUtils.setVisible(mAddNewAddressBt);
                ViewUtils.setVisible(mOftenUseAddressList);
                break;
        }
    }

    /**
     * 这个地址数据是否完整
     *
     * @param address 地址
     * @return 是否完整
     */
    private boolean isAddressComplete(UserAddressBean address) {
        // Returns true only if uid, contacts, mobile, floor_house_number, community, lat and lon
        // are all non-empty according to StringUtils.StringIsEmpty. An address that lacks only lon
        // still returns false and triggers the prompt to complete it.
        boolean flag = true;
        if (StringUtils.StringIsEmpty(address.uid) ||
                StringUtils.StringIsEmpty(address.contacts) ||
                StringUtils.StringIsEmpty(address.mobile) ||
                StringUtils.StringIsEmpty(address.floor_house_number) ||
                StringUtils.StringIsEmpty(address.community) ||
                StringUtils.StringIsEmpty(address.lat) ||
                StringUtils.StringIsEmpty(address.lon)) {
            flag = false;
        }
        return flag;
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String address_id) {
        // Without a network only a toast is shown, and the delete dialog is never opened.
        if (NetWorkUtils.isNetworkAvalible(context)) {
            String url = ApiUrls.deleteAddressUrl();
            RequestParams requestParams = new RequestParams();

            requestParams.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            requestParams.put("address_id", address_id);
            requestParams.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));

            RestClient.post(context, url, ApiUrls.encodeParams(requestParams.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog appears when the request starts, and both response callbacks
                    // dismiss it.
                    deleteDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        String code = jsonObject.getString("code");
                        // With any other code, nothing is reloaded and no message is shown. Only
                        // the dialog is dismissed below.
                        if ("0000".equals(code)) {
                            // Reloading fetches the list from the server again instead of removing
                            // the entry locally.
                            loadAddressList();
                            UIHepler.showToastInCenter(context, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        Logger.error(TAG, "JSONException e" + e);
                        UIHepler.showToast(context, "请求服务器异常");
                    }
                    // Placed after the catch so the dialog closes whether or not the reply parsed.
                    deleteDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showHttpToast(context, error, "删除地址失败");
                    Logger.error(TAG, "throwable=" + error);
                    deleteDialog.dismiss();
                }
            });
        } else {
            UIHepler.showToast(context, "无网络,请检查网络连接");
        }
    }
}
