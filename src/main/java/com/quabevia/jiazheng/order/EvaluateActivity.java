/*
 * Shows an order's employee, service and date and collects a satisfied or dissatisfied rating,
 * chosen comment tags, optional acceptance opinions, an optional property-acceptance choice and a
 * remark. It then posts all of this to the evaluate endpoint. The rating field is shared state.
 * The radio listener sets it, swaps the tag grid between the satisfaction and complaint arrays and
 * passes it to the opinion adapter. The grid click handlers and submitEvaluate read it to decide
 * what is allowed and what is sent. Intent data supplies the order bean and the evaluation type,
 * which fillViews and the submit step rely on.
 */
package com.quabevia.jiazheng.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.order.adapter.AcceptaceProAdapter;
import com.quabevia.jiazheng.order.adapter.AcceptanceOpAdapter;
import com.quabevia.jiazheng.order.adapter.EvaluateSelectAdpter;
import com.quabevia.jiazheng.order.beans.EvaluateBean;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.ExpandListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {

    @Bind(R.id.employee_no)
    TextView employeeNo;
    @Bind(R.id.service_project)
    TextView serviceProject;
    @Bind(R.id.service_date)
    TextView serviceDate;
    @Bind(R.id.satisfied_viewgroup)
    RadioGroup satisfiedViewgroup;
    @Bind(R.id.evaluate_select)
    GridView evaluateSelect;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.remarks_content)
    EditText remarks_content;
    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.acceptance_opinion)
    TextView acceptanceOpinion;
    @Bind(R.id.acceptance_opinion_gridview)
    ExpandGridView acceptanceOpinionGridview;
    @Bind(R.id.acceptance_opinion_layout)
    LinearLayout acceptanceOpinionLayout;
    @Bind(R.id.property_title)
    TextView propertyTitle;
    @Bind(R.id.property_listview)
    ExpandListView propertyListview;
    @Bind(R.id.property_layout)
    LinearLayout propertyLayout;
    /**
     * Holds whichever tag array the radio listener last passed to setItems; submit reads its
     * selected items as the chosen tags.
     */
    private EvaluateSelectAdpter selectAdapter;
    private EvaluateBean evaluateBean;
    private ProgressDialog progressDialog;


    public final String goodRating = "5";
    public final String badRating = "1";
    /**
     * Stays empty until a radio button is checked; after that it only ever holds goodRating or
     * badRating.
     */
    private String rating = "";//服务评价：5满意，1不满意

    //验收意见
    private AcceptanceOpAdapter opinionAdapter;
    //确认资产验收
    private AcceptaceProAdapter propertyAdapter;
    private String evaluateType;//评价的类型

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    public void initDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在评价，请稍等……");
    }

    /**
     * Fills the header texts and builds one adapter per list. The acceptance-opinion and property
     * sections are hidden when their lists are null or empty, and in that case their adapters are
     * never created.
     */
    @Override
    public void fillViews() {
        if (evaluateBean == null) {
            finish();
        }
        employeeNo.setText(StringUtils.getString(evaluateBean.employee));
        serviceProject.setText(StringUtils.getString(evaluateBean.order_service));
        serviceDate.setText(StringUtils.getString(evaluateBean.service_time));
        // Starts with the satisfaction array, which matches the radio button that initListeners
        // checks by default.
        selectAdapter = new EvaluateSelectAdpter(evaluateBean.satisfactionEvaluateInfo, this);
        evaluateSelect.setAdapter(selectAdapter);
        if (evaluateBean.checkList == null || evaluateBean.checkList.size() == 0) {
            ViewUtils.setGone(acceptanceOpinionLayout);
        } else {
            opinionAdapter = new AcceptanceOpAdapter(this, evaluateBean.checkList, rating);
            acceptanceOpinionGridview.setAdapter(opinionAdapter);
        }
        if (evaluateBean.checkTextList == null || evaluateBean.checkTextList.size() == 0) {
            ViewUtils.setGone(propertyLayout);
        } else {
            propertyAdapter = new AcceptaceProAdapter(this, evaluateBean.checkTextList);
            propertyListview.setAdapter(propertyAdapter);
        }

    }

    @Override
    public void initListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        propertyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records a single chosen row; submit treats -1 from getSelectedPosition as
                // nothing chosen.
                propertyAdapter.setSelectedPosition(position);
            }
        });

        acceptanceOpinionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opinion tags can only be toggled under a satisfied rating; with no rating or a
                // dissatisfied one the tap is ignored, because opinions are sent only for rating
                // "5".
                if (StringUtils.StringIsEmpty(rating) || "1".equals(rating)) return;
                opinionAdapter.toggleItem(evaluateBean.checkList.get(position).checkName);
            }
        });

        evaluateSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whichever array was last passed to selectAdapter.setItems,
                // so the array chosen here must follow the same rating.
                if ("1".equals(rating))
                    selectAdapter.toggleItem(evaluateBean.badEvaluateInfo[position]);
                else if ("5".equals(rating))
                    selectAdapter.toggleItem(evaluateBean.satisfactionEvaluateInfo[position]);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluate();
            }
        });
        // Registered before the check call below so that the programmatic check also runs this
        // handler.
        satisfiedViewgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_manyi:
                        ViewUtils.setGone(remarks_content);
                        // Clearing the remark keeps text typed under "dissatisfied" from being
                        // sent as the comment when the user switches back to satisfied.
                        remarks_content.setText("");
                        rating = goodRating;
                        selectAdapter.setItems(evaluateBean.satisfactionEvaluateInfo);
                        break;
                    case R.id.radio_bumanyi:
                        ViewUtils.setVisible(remarks_content);
                        rating = badRating;
                        selectAdapter.setItems(evaluateBean.badEvaluateInfo);
                        break;
                }
                // The null check covers the case where fillViews hid the opinion section and
                // created no adapter.
                if (opinionAdapter != null)
                    opinionAdapter.setStatus(rating);
            }
        });
        // Checking "satisfied" at startup triggers the listener above, so the screen opens with
        // rating "5", the remark box hidden and the satisfaction tags shown.
        satisfiedViewgroup.check(R.id.radio_manyi);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the inputs in order and stops with a toast at the first failure: a rating must be
     * set, a dissatisfied rating needs a remark, a satisfied rating with opinions listed needs at
     * least one opinion, and a property list needs one row chosen. Only after all of these pass
     * does it show the progress dialog and post.
     */
    private void submitEvaluate() {
        String commitContent = StringUtils.getString(remarks_content.getText().toString());
        if (StringUtils.StringIsEmpty(rating)) {
            UIHepler.showToast(this, "请选择满意度");
            return;
        }
        // Example: rating "1" with an empty remark shows the toast and returns; rating "5" with an
        // empty remark goes on.
        if ("1".equals(rating) && StringUtils.StringIsEmpty(commitContent)) {
            UIHepler.showToast(this, "请填写评价内容");
            return;
        }
        RequestParams params = new RequestParams();
        // Under rating "1" the opinion check is skipped and no "check" parameter is sent.
        if (evaluateBean.checkList != null && evaluateBean.checkList.size() != 0 && "5".equals(rating)) {
            if (opinionAdapter.getSelectedItems().size() == 0) {
                UIHepler.showToast(this, "请选择您的验收意见");
                return;
            }
            params.put("check", opinionAdapter.getSelectedText());
        }
        if (evaluateBean.checkTextList != null && evaluateBean.checkTextList.size() != 0) {
            if (propertyAdapter.getSelectedPosition() == -1) {
                UIHepler.showToast(this, "请选择确认财产验收");
                return;
            }
            // Sends the checkName of the chosen row rather than its index.
            params.put("checkText", evaluateBean.checkTextList.get(propertyAdapter.getSelectedPosition()).checkName);
        }

        progressDialog.show();
        ArrayList<String> list = selectAdapter.getSelectedItems();
        // Joins the tags with commas and then drops the trailing one: ["a","b"] builds "a,b," and
        // ends as "a,b". An empty list leaves the empty string, so nothing is trimmed.
        String chooses = "";
        for (int i = 0; i < list.size(); i++) {
            chooses += list.get(i) + ",";
        }
        if (!StringUtils.StringIsEmpty(chooses))
            chooses = chooses.substring(0, chooses.length() - 1);
        String url = ApiUrls.getEvaluateUrl();
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        params.put("order_sn", evaluateBean.order_sn);
        // Reads the field again instead of reusing commitContent; under a satisfied rating the
        // field was cleared, so this sends an empty comment.
        params.put("comment", StringUtils.getString(remarks_content.getText().toString()));
        params.put("service_rating", rating);
        params.put("version_code", 487);
        params.put("choose_comment", chooses);
        params.put("order_id", evaluateBean.order_id);
        params.put("arrive_rating", "0");
        params.put("channel", ApiUrls.CHANNEL);
        params.put("terminal", ApiUrls.TERMINAL);
        params.put("service_type", evaluateBean.service_type);
        params.put("evaluate_type", evaluateType);
        // Sends the whole parameter string after passing it through ApiUrls.encodeParams, not the
        // RequestParams object itself.
        RestClient.post(this, url, ApiUrls.encodeParams(params.toString()), new
                BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int scode, String ecodestringrrrstring) {
                        try {
                            JSONObject j = new JSONObject(ecodestringrrrstring);
                            // Only the code "0000" counts as success and closes the screen with
                            // RESULT_OK; any other code keeps the screen open and shows the
                            // server's msg text.
                            if ("0000".equals(j.getString("code"))) {
                                UIHepler.showToast(EvaluateActivity.this.context, "评价成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                setFinishOnTouchOutside(true);
                                UIHepler.showToast(EvaluateActivity.this.context, j.getString("msg"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            UIHepler.showToast(EvaluateActivity.this.context, "评价失败");
                        }
                        // Runs after the success path, the error-code path and a JSON parse
                        // failure alike, so the dialog shown before the post is always dismissed
                        // here.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int arg0, Throwable arg1, String a) {
                        UIHepler.showHttpToast(EvaluateActivity.this.context, arg1, "评价失败");
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void getIntentData() {
        evaluateBean = (EvaluateBean) getIntent().getSerializableExtra("evaluateInfo");
        // getStringExtra returns null when the extra is absent, and that value goes into
        // evaluate_type unchanged.
        evaluateType = getIntent().getStringExtra("evaluate_type");

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding runs after super.onCreate, so the layout must already be set by then or the
        // required lookups fail.
        ButterKnife.bind(this);
    }
}
