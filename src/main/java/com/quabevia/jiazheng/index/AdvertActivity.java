/*
 * Pop-up screen that shows a carousel of banners passed in its intent, with a close button.
 * readIntentExtras reads the "banners" list and an optional "closeFlag". setupViewFlow then hands
 * the list to a BannerAdapter on the ViewFlow, and it turns on auto-flipping and the circle
 * indicator only when there is more than one banner. When closeFlag is true, the screen finishes
 * itself five seconds after initContent runs.
 */
package com.quabevia.jiazheng.index;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.index.adapter.BannerAdapter;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ViewFlow;

import java.util.List;

/**
 * 首页弹窗
 */
public class AdvertActivity extends BaseActivity {

    @Bind(R.id.view_flow)
    ViewFlow viewFlow;

    @Bind(R.id.viewflowindic)
    CircleFlowIndicator viewflowindic;

    private BannerAdapter adapter;

    private List<BannerBean> banners;

    @Bind(R.id.close_image)
    ImageView closeImage;

    /**
     * This is false when the intent has no "closeFlag" extra, so the screen then stays until the
     * close image is tapped.
     */
    private boolean closeFlag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_advert);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initContent() {
        setupViewFlow();

        if (closeFlag) {

            // The Handler posts to the thread that runs initContent, and finish() runs 5000 ms
            // later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    AdvertActivity.this.finish();
                }
            }, 5000);
        }

    }

    private void setupViewFlow() {

        // With one or zero banners there is no timer or indicator, and BannerAdapter then reports
        // the real size, so nothing scrolls.
        if (banners.size() > 1) {

            viewFlow.startAutoFlowTimer();
            viewFlow.setFlowIndicator(viewflowindic);
            viewFlow.setTimeSpan(5000L);
            viewFlow.setmSideBuffer(banners.size());
        }

        // readIntentExtras must already have filled banners, because the size check above and the
        // adapter both read it.
        adapter = new BannerAdapter(banners, this);
        viewFlow.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdvertActivity.this.finish();
            }
        });
    }

    @Override
    public void readIntentExtras() {

        // The cast is unchecked, so the extra must hold a serializable List of BannerBean.
        banners = (List<BannerBean>) getIntent().getSerializableExtra("banners");
        closeFlag = getIntent().getBooleanExtra("closeFlag", false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills the @Bind fields through AdvertActivity$$ViewBinder once super.onCreate has
        // returned.
        ButterKnife.bind(this);

    }
}
