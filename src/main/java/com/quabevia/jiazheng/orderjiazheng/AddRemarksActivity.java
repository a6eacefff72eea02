/*
 * Lets the user write a free-text remark, either by typing or by tapping preset options that
 * append their label text followed by a semicolon. initView puts the remarks value, taken from the
 * 'remarks' extra in getIntentData, into the text box. Typing and tapping both recolour the four
 * option labels through highlightOption. Confirm hands the text back under the 'remark' extra and
 * closes, unless it is over the length limit, in which case only a toast is shown.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;

public class AddRemarksActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.remarks_content)
    EditText mRemarksContent;
    @Bind(R.id.call_user)
    LinearLayout mCallUser;
    @Bind(R.id.bedroom)
    LinearLayout mBedroom;
    @Bind(R.id.has_dog)
    LinearLayout mHasDog;
    @Bind(R.id.long_not_clean)
    LinearLayout mLongNotClean;
    @Bind(R.id.call_user_tv)
    TextView mCallUserTv;
    @Bind(R.id.bedroom_tv)
    TextView mBedroomTv;
    @Bind(R.id.has_dog_tv)
    TextView mHasDogTv;
    @Bind(R.id.long_not_clean_tv)
    TextView mLongNotCleanTv;
    @Bind(R.id.confirm_bt)
    Button mConfirmBt;

    /**
     * Label colours read from resources in initData; highlightOption applies them, so they must be
     * loaded before any text change or option tap.
     */
    private int selectedColor;
    private int normalColor;

    private String tooLongMessage = "备注信息不能太长";

    /**
     * Limit in characters. Typing warns once the text reaches 100 characters, while confirm only
     * refuses 101 or more, so a remark of exactly 100 characters is still returned.
     */
    private int maxLength = 100;
    private String remarks = "";
    private int remarkType = -1;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_remarks);
    }

    @Override
    public void initData() {
        context = this;
        selectedColor = getResources().getColor(R.color.remark_text_light_color);
        normalColor = getResources().getColor(R.color.download_oder_text_color);
    }

    @Override
    public void initView() {
        mRemarksContent.setText(remarks);
    }

    @Override
    public void setListener() {
        backTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRemarksContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Option taps append to this same Editable, so this fires first with code 0 and
                // then onClick's own highlightOption call overrides it, leaving only the tapped
                // label selected.
                highlightOption(0);
                remarks = mRemarksContent.getText().toString();
                // The toast repeats on every further change while the text stays at or above the
                // limit; the text itself is not cut short.
                if (remarks.length() >= maxLength) {
                    UIHepler.showToast(context, tooLongMessage);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLongNotClean.setOnClickListener(this);
        mCallUser.setOnClickListener(this);
        mBedroom.setOnClickListener(this);
        mHasDog.setOnClickListener(this);
        mConfirmBt.setOnClickListener(this);

    }

    @Override
    public void getIntentData() {
        remarkType = getIntent().getIntExtra("remarkType", -1);
        // getStringExtra gives null when no 'remarks' extra was sent.
        remarks = getIntent().getStringExtra("remarks");
    }

    @Override
    public void onClick(View v) {
      
        // Option ids pair with highlight codes as bedroom 2, call_user 3, has_dog 4,
        // long_not_clean 6; each tap appends label plus ';', so existing text 'a;' followed by a
        // tap on label 'b' becomes 'a;b;'.
        switch (v.getId()) {
            case R.id.long_not_clean:
                mRemarksContent.getText().append(mLongNotCleanTv.getText().toString() + ";");
                highlightOption(6);
                break;
            case R.id.has_dog:
                mRemarksContent.getText().append(mHasDogTv.getText().toString() + ";");
                highlightOption(4);
                break;
            case R.id.call_user:
                mRemarksContent.getText().append(mCallUserTv.getText().toString() + ";");
                highlightOption(3);
                break;
            case R.id.bedroom:
                mRemarksContent.getText().append(mBedroomTv.getText().toString() + ";");
                highlightOption(2);
                break;
            case R.id.confirm_bt:
                remarks = mRemarksContent.getText().toString();
                if (remarks.length() >= (maxLength + 1)) {
                    UIHepler.showToast(context, tooLongMessage);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("remark", remarks);
                    // The result code is 500, not RESULT_OK, and the text goes under 'remark',
                    // while the input arrived under 'remarks'.
                    setResult(500, intent);
                    finish();
                }

                break;
        }
        
    }

    /**
     * Resets all four labels to the normal colour, then marks the ones for the code: 2, 3, 4 or 6
     * mark a single label, 0 marks all four, and any other value leaves all of them normal.
     */
    private void highlightOption(int option) {
        mBedroomTv.setTextColor(normalColor);
        mCallUserTv.setTextColor(normalColor);
        mHasDogTv.setTextColor(normalColor);
        mLongNotCleanTv.setTextColor(normalColor);
        switch (option) {
            case 2:
                mBedroomTv.setTextColor(selectedColor);
                break;
            case 3:
                mCallUserTv.setTextColor(selectedColor);
                break;
            case 4:
                mHasDogTv.setTextColor(selectedColor);
                break;
            case 6:
                mLongNotCleanTv.setTextColor(selectedColor);
                break;
            case 0:
                mBedroomTv.setTextColor(selectedColor);
                mCallUserTv.setTextColor(selectedColor);
                mHasDogTv.setTextColor(selectedColor);
                mLongNotCleanTv.setTextColor(selectedColor);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields through the matching ViewBinder once the base onCreate
        // has run.
        ButterKnife.bind(this);
    }
}
