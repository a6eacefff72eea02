/*
 * Shows an update prompt whose message, confirm-button label and target link all come from intent
 * extras. The confirm button opens the link with a generic view intent and closes the prompt. The
 * cancel button only closes it. showContent reads fields filled by readIntentExtras, so that
 * method must run first for the texts to appear.
 */
package com.quabevia.jiazheng.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;

/**
 *  更新客户端
 *
 */
public class UpdateVersionActivity extends BaseActivity {
    @Bind(R.id.btn_neg)
    Button btnNeg;
    @Bind(R.id.btn_pos)
    Button btnPos;
    @Bind(R.id.txt_msg_name)
    TextView txtMsgName;

    private String messageText;
    private String url;
    /**
     * 按钮的字符串
     */
    private String confirmText;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_update_version);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showContent() {
        // A missing extra leaves these fields null, which sets empty text.
        txtMsgName.setText(messageText);
        btnPos.setText(confirmText);
    }

    @Override
    public void initListeners() {
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The system picks whatever app handles the link, usually a browser; the prompt
                // finishes right after handing it off.
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                finish();
            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        messageText=getIntent().getStringExtra("msg");
        // The key is spelled "comfirBtn", and senders must use exactly that spelling for the label
        // to arrive.
        confirmText=getIntent().getStringExtra("comfirBtn");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after the base onCreate returns, so the annotated fields are null
        // until then.
        ButterKnife.bind(this);
    }
}
