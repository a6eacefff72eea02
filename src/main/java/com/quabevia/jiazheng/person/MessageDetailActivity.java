/*
 * Displays one message's time and content, taken from the serializable "message" intent extra that
 * MessageCenterActivity puts on clickable rows. readIntent stores the extra, initData fills the
 * two text views from it, and the back text closes the screen.
 */
package com.quabevia.jiazheng.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.person.beans.MessageBean;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.message_time)
    TextView messageTime;
    @Bind(R.id.message_content)
    TextView messageContent;
    private MessageBean message;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public void bindActivity() {

    }

    @Override
    public void initData() {
        // Without the extra there is nothing to show, so the screen closes and the text views are
        // never touched.
        if (message == null) {
            finish();
            return;
        }
        messageTime.setText(message.create_time);
        messageContent.setText(message.content);

    }

    @Override
    public void bindListeners() {
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void readIntent() {
        message = (MessageBean) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
