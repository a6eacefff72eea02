/*
 * Lets the user build a goods-name text and return it to the calling screen. The text starts from
 * the incoming intent's "goodsName" extra and can be typed directly or extended by tapping
 * suggestions in a grid. loadGoodsNames posts the stored uuid and utype to the server, parses the
 * returned data array into goodsNames and gives it to the grid adapter. The grid click handler
 * reads that same array by position. The OK button sends the text back under the same "goodsName"
 * key.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;
import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderpaotui.adapter.GoodsNameAdapter;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 选择商品名
 */
public class GoodNameActivity extends BaseActivity {

    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.good_name)
    EditText goodName;
    @Bind(R.id.ok_btn)
    Button okBtn;
    /**
     * Stays null until a load succeeds with non-empty data, and the grid has no adapter before
     * then, so item clicks only index it once it is set.
     */
    private String[] goodsNames;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_good_name);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        loadGoodsNames();
    }

    @Override
    public void bindListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
                // Each tap appends a space and the name, so text "Rice" followed by a tap on "Oil"
                // becomes "Rice Oil". Tapping the same name again appends it a second time.
                goodName.append(" " + goodsNames[pos]);
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goodsName", StringUtils.getString(goodName.getText().toString()));
                // The result is reported with RequestCodes.RESULT_GOODS_NAME rather than
                // RESULT_OK, so the caller has to match on that code to read the extra.
                setResult(RequestCodes.RESULT_GOODS_NAME, intent);
                finish();
            }
        });
    }

    @Override
    public void fillFromIntent() {
        // A missing extra yields null, which EditText shows as empty text.
        goodName.setText(getIntent().getStringExtra("goodsName"));
    }


    /**
     * 获取可选择商品
     */
    private void loadGoodsNames() {
        // The dialog is shown before the request and dismissed in both the success and failure
        // callbacks.
        showLoadingDialog();
        loadingDialog.setMessage("加载商品...");
        String url = ApiUrls.getGoodsNamesUrl();
        RequestParams params = new RequestParams();
        // Both values fall back to empty strings when they are not stored, and the whole parameter
        // string passes through ApiUrls.encodeParams before posting.
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, String result) {
                try {
                    JSONObject newJsonObject = new JSONObject(result);
                    String code = newJsonObject.getString("code");
                    // Only a matching code fills the grid, and any other code shows the server's
                    // msg as a toast. Empty data leaves goodsNames and the adapter unchanged.
                    if (code.equals("0000")) {
                        String goods = newJsonObject.getString("data");
                        if (!StringUtils.StringIsEmpty(goods)) {
                            goodsNames = (String[]) JacksonHelper.getObject(goods, new TypeReference<String[]>() {
                            });
                            gridview.setAdapter(new GoodsNameAdapter(goodsNames, GoodNameActivity.this));
                        }
                    } else {
                        String msg = newJsonObject.getString("msg");
                        UIHepler.showToast(GoodNameActivity.this, msg);
                    }
                } catch (Exception e) {
                    // A parse or JSON error is only printed, and the dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }

                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int arg0, Throwable arg1, String arg2) {
                // Shows a toast built from the throwable, with "加载商品失败" as the fallback text.
                UIHepler.showHttpToast(GoodNameActivity.this, arg1, "加载商品失败");
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the content view, so it must run after the layout has been
        // set.
        ButterKnife.bind(this);
    }
}
