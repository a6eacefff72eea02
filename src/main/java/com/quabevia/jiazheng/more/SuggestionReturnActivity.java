/*
 * Collects a free-text suggestion and posts it to the feedback endpoint. A TextWatcher enables the
 * submit button only while the field has text and updates a countdown from 200. The submit click
 * rejects text that is empty after trimming before it calls submitSuggestion. submitSuggestion
 * shows a loading dialog and checks connectivity. It then posts uuid, utype and the text, and
 * closes the screen when the server answers with code 0000. initViews must create the dialog
 * before any submit.
 */
package com.quabevia.jiazheng.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.view.LoadingDialog;

import config.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提意见建议
 */
public class SuggestionReturnActivity extends BaseActivity {
    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.iv_more_info_right)
    ImageView ivMoreInfoRight;
    @Bind(R.id.et_suggestion_return_content)
    EditText etSuggestionReturnContent;
    @Bind(R.id.tv_suggestion_return_limit)
    TextView tvSuggestionReturnLimit;
    @Bind(R.id.tv_suggestion_return_commit)
    TextView tvSuggestionReturnCommit;
    /**
     * Created once in initViews and reused for every submission. The offline, failure and success
     * branches each dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_suggestion_return);
    }

    @Override
    public void initViews() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在提交...");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The watcher reacts only to later edits, so until the first change the button keeps the
        // state the layout gives it.
        etSuggestionReturnContent.addTextChangedListener(contentWatcher);
        tvSuggestionReturnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming here rejects whitespace-only input even though the watcher enabled the
                // button for it. For example, three spaces give length 3 in the watcher but an
                // empty string here.
                String content = etSuggestionReturnContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    UIHepler.showToast(context, "意见不能为空");
                    return;
                }
                submitSuggestion();
            }
        });

    }


    private TextWatcher contentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher checks the raw length, spaces included, and both the drawable and the
            // enabled state follow it.
            if (s.length() == 0) {
                tvSuggestionReturnCommit.setBackgroundResource(R.drawable.gray_no_select);
                tvSuggestionReturnCommit.setEnabled(false);
            } else {
                tvSuggestionReturnCommit.setBackgroundResource(R.drawable.btn_coffe);
                tvSuggestionReturnCommit.setEnabled(true);
            }

            // The remaining count is 200 minus the current length, so 37 characters show 163. It
            // is refreshed on every change, deletions included.
            tvSuggestionReturnLimit.setText("还可输入" + (200 - s.length()) + "字");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 提交
     */
    private void submitSuggestion() {
        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it as well.
        loadingDialog.show();
        if (NetWorkUtils.isNetworkAvalible(context)) {
            RequestParams params = new RequestParams();
            // uuid and utype come from stored preferences and default to empty strings when
            // absent. advice is the field's full text, not the trimmed copy checked on click.
            params.put("uuid", PreferenceHelper.getInstance(context).getStringValue("uuid", ""));
            params.put("utype", PreferenceHelper.getInstance(context).getStringValue("utype", ""));
            params.put("advice", etSuggestionReturnContent.getText()
                    .toString());
            // The posted body is params.toString() passed through ApiUrls.encodeParams. The
            // handler's two callbacks decide what happens next.
            RestClient.post(context, ApiUrls.getFeedbackUrl(), ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject result = new JSONObject(content);
                        String code = result.getString("code");
                        String msg = result.getString("msg");
                        // Only code 0000 closes the screen. Any other code keeps the text for
                        // another try, and both branches show the server's msg.
                        if (code.equals("0000")) {
                            UIHepler.showToast(context, msg);
                            SuggestionReturnActivity.this.finish();
                        } else {
                            UIHepler.showToast(context, msg);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks code or msg, is only logged and
                        // shows no toast. The dialog still closes, because dismiss sits outside
                        // the try.
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    // showHttpToast receives the error together with a fallback text, and the
                    // typed suggestion stays in the field for a retry.
                    UIHepler.showHttpToast(context, error, "提交失败");
                    loadingDialog.dismiss();
                }
            });
        } else {
            UIHepler.showToast(context, "网络异常，请检查网络连接");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void releaseResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
