/*
 * Screen for picking a goods name, either from a list the server supplies or by typing one, and
 * handing it back to the calling activity. On data load it posts the stored uuid and utype, parses
 * the reply's data into a String array and shows that array in the grid through GoodsNameAdapter.
 * Tapping a grid cell and pressing the OK button both put the chosen text under the "goodsName"
 * extra with result code IntentCode.RESULTGOONAMETOCASUAL and finish, so the caller reads both
 * paths the same way.
 */
package com.quabevia.jiazheng.ordersuiyi;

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

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.constant.IntentCode;
import com.quabevia.jiazheng.constant.JiaZhengApi;
import com.quabevia.jiazheng.ordersuiyi.adapter.GoodsNameAdapter;
import com.quabevia.jiazheng.utils.XmlDB;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class GoodNameActivity extends BaseActivity {

    @Bind(R.id.gridview)
    GridView gridview;

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;

    @Bind(R.id.top_layout)
    RelativeLayout topLayout;

    @Bind(R.id.good_name)
    EditText goodName;

    /**
     * Names returned by the server, in grid order. It stays null until a load succeeds, and the
     * adapter is built from this same array, so grid positions index it directly.
     */
    private String[] strings;

    @Bind(R.id.ok_btn)
    Button okBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_good_name);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position comes from the adapter built on strings, so it is within the array; for
                // example, the third cell returns strings[2].
                intent.putExtra("goodsName", strings[position]);
                setResult(IntentCode.RESULTGOONAMETOCASUAL, intent);
                finish();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // There is no emptiness check here: an empty field still finishes with a result,
                // carrying whatever StringUtils.getString gives for the text.
                intent.putExtra("goodsName", StringUtils.getString(goodName.getText().toString()));
                setResult(IntentCode.RESULTGOONAMETOCASUAL, intent);
                finish();
            }
        });
    }

    @Override
    public void initIntent() {

    }

    private void getData() {
        showRunnProgressDialog();
        loadingProgressBar.setText("加载商品...");
        String url = JiaZhengApi.getDefaultProduct();
        RequestParams params = new RequestParams();
        // Missing keys fall back to an empty string, so the request is still sent.
        params.put("uuid", XmlDB.getInstance(GoodNameActivity.this).getKeyString("uuid", ""));
        params.put("utype", XmlDB.getInstance(GoodNameActivity.this).getKeyString("utype", ""));
        RestClient.post(GoodNameActivity.this, url, JiaZhengApi.setNMWRequestParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // Only code "0000" counts as success. Any other code shows the server's msg,
                    // and an empty data string leaves the grid without an adapter.
                    if (code.equals("0000")) {
                        String data = object.getString("data");
                        if (!StringUtils.StringIsEmpty(data)) {
                            strings = JacksonHelper.getObject(data, new TypeReference<String[]>() {
                            });
                            gridview.setAdapter(new GoodsNameAdapter(strings, GoodNameActivity.this));
                        }

                    } else {
                        String msg = object.getString("msg");
                        UIHepler.showToast(GoodNameActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits after the try/catch so the progress dialog closes even when parsing
                // throws; the exception is only printed, and the user sees no message.
                closeRunnProgressDialog();
            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                UIHepler.showHttpToast(GoodNameActivity.this, throwable, "加载商品失败");
                closeRunnProgressDialog();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder. The views are looked up in the
        // activity's content view, so that view must already be set when this runs.
        ButterKnife.bind(this);
    }
}
