/*
 * Lets the user pick a tip in yuan for an order with a seek bar. A label showing the amount is
 * kept pinned above the bar's thumb. On commit, the order number and the amount are handed to the
 * payment screen, which is launched in fee mode, and this screen then closes. The order number is
 * read from the launching intent, and initSeekBar starts the bar at 5, so the label first reads
 * 5元.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.pay.LinQuPayActivity;

/**
 * 订单加小费界面
 */
public class AddTipsActivity extends BaseActivity {

    @Bind(R.id.seek_bar_value)
    TextView seekBarValue;
    @Bind(R.id.fram_layout)
    FrameLayout framLayout;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.close_layout)
    LinearLayout close_layout;

    private ProgressDialog progressDialog;
    private String orderSn;
    private int initialProgress = 5;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_add_tips);
    }

    @Override
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在给小费，请稍等……");
    }

    @Override
    public void initSeekBar() {
        seekBar.setProgress(initialProgress);
    }

    @Override
    public void initListeners() {
        // This listener is never removed, so it runs after every layout pass. Because of that, the
        // label is placed over the thumb as soon as the thumb's bounds are known, including its
        // first position before any drag.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = seekBar.getThumb().getBounds();
                framLayout.setPadding(rect.left, 0, 0, 0);
                seekBarValue.setText(seekBar.getProgress() + "元");
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Rect rect = seekBar.getThumb().getBounds();
                framLayout.setPadding(rect.left, 0, 0, 0);
                seekBarValue.setText(progress + "元");
                // Keeps the tip at 1 or more. Dragging to 0 calls setProgress(1), which fires this
                // callback again with progress 1 and changes the label to 1元.
                if (seekBar.getProgress() <= 1) {
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("linquPayType", LinQuPayActivity.TYPE_FEE);
                intent.setClass(AddTipsActivity.this, LinQuPayActivity.class);
                intent.putExtra("orderSn", orderSn);
                // The amount is sent as a string, so progress 5 becomes "5". Because finish is
                // called afterwards, going back from the payment screen skips this one.
                intent.putExtra("tip", seekBar.getProgress() + "");
                startActivity(intent);
                finish();
            }
        });

        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void readOrderSn() {
        // This is null if the launching intent carried no orderSn, and the commit handler passes
        // it on unchanged.
        orderSn = getIntent().getStringExtra("orderSn");
    }

    /**
     * 生命周期开始
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated binder; these fields stay null until this
        // call runs.
        ButterKnife.bind(this);
    }
}
