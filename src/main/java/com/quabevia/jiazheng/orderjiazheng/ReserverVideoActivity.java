/*
 * Builds a product detail screen from the product parsed out of the "goodsJson" intent extra. A
 * video header shows a first-frame thumbnail made by a background task, and a three-page tabbed
 * pager holds the reservation list, a web description and the evaluations. Selecting a tab or
 * tapping the title collapses the header once with a 200 ms height animation, and the play button
 * hands the video address to an external player. goods must be set by readIntentExtras before
 * initViews, the click handlers or the thumbnail task use it.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.DisplayUtils;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.Log;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.PagerSlidingTabStrip;
import com.garroza.base.view.PagerSlidingTabStripAdapter;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDuctDetailBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDuctGoodBean;
import com.quabevia.jiazheng.orderjiazheng.fragments.EvaluateFragment;
import com.quabevia.jiazheng.orderjiazheng.fragments.ReserverFragment;
import com.quabevia.jiazheng.orderjiazheng.fragments.WebDesFragment;
import com.quabevia.jiazheng.view.load.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 预定视频详情页面
 */
public class ReserverVideoActivity extends BaseActivity {


    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.video_image)
    ImageView videoImage;
    @Bind(R.id.play_video)
    ImageView playVideo;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.loading_bar)
    AVLoadingIndicatorView loadingBar;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Page shown first, taken from the "index" extra; 0 when the extra is absent.
     */
    private int startIndex;
    /**
     * Set once the header is gone or collapsing, so collapseVideo animates at most once; also set
     * when the product has no video.
     */
    private boolean videoHidden;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ReserverFragment reserverFragment;
    private WebDesFragment webDesFragment;
    private EvaluateFragment evaluateFragment;
    private PagerSlidingTabStripAdapter pagerAdapter;
    private ProDuctGoodBean goods;

    public boolean isVideoHidden() {
        return videoHidden;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reserver_video);
    }

    @Override
    public void loadData() {
        ThumbnailTask thumbnailTask = new ThumbnailTask();
        thumbnailTask.execute();
    }

    @Override
    public void initViews() {
        // With no video address the header is hidden at once, and marking it hidden makes later
        // collapseVideo calls do nothing.
        if (StringUtils.StringIsEmpty(goods.pro_video)) {
            ViewUtils.setGone(videoLayout);
            videoHidden = true;
        }
        title.setText(goods.pro_name);
        tabTitles = getResources().getStringArray(R.array.reserver_text);
        reserverFragment = new ReserverFragment();
        reserverFragment.setProducts(goods.productDetailList);
        fragments.add(reserverFragment);

        webDesFragment = new WebDesFragment();
        // The same Bundle object is given to both the description and the evaluation fragments, so
        // each one sees both the "url" and the "prdTypes" keys.
        Bundle b = new Bundle();
        b.putString("url", goods.pro_desc);
        webDesFragment.setArguments(b);
        fragments.add(webDesFragment);

        evaluateFragment = new EvaluateFragment();
        // Builds "bhdid:productType" pairs joined by commas, with no comma after the last. For
        // example, details (7, A) and (9, B) give "7:A,9:B", and an empty list gives an empty
        // string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < goods.productDetailList.size(); i++) {
            ProDuctDetailBean detailBean = goods.productDetailList.get(i);
            buffer.append(detailBean.bhdid).append(":")
                    .append(detailBean.productType);
            if (i != goods.productDetailList.size() - 1) buffer.append(",");
        }
        b.putString("prdTypes", buffer.toString());
        evaluateFragment.setArguments(b);
        fragments.add(evaluateFragment);

        pagerAdapter = new PagerSlidingTabStripAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit equal to the page count, here 3, keeps all three pages retained while the user
        // switches tabs.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        tabs.setTextSize(DisplayUtils.sp2px(15, displayMetrics.scaledDensity));
        pager.setCurrentItem(startIndex);
    }

    @Override
    public void initListeners() {
        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video address in an external viewer, typed as MP4; startActivity
                // throws if no installed app handles this ACTION_VIEW intent.
                Uri uri = Uri.parse(goods.pro_video);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);

            }
        });

        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseVideo();
            }
        });
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab change collapses the header first. Page 0 has no lazy load, while
                // pages 1 and 2 are told to load each time they are selected.
                collapseVideo();
                if (position == 1) {    //图文详情
                    webDesFragment.lazyLoad();
                } else if (position == 2) {  //评价
                    evaluateFragment.lazyLoad();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void readIntentExtras() {
        startIndex = getIntent().getIntExtra("index", 0);
        // The anonymous TypeReference subclass keeps the generic type at runtime, so Jackson knows
        // to build a ProDuctGoodBean.
        goods = (ProDuctGoodBean) JacksonHelper.getObject(getIntent().getStringExtra("goodsJson"),
                new TypeReference<ProDuctGoodBean>() {
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Populates the @Bind fields through the generated ReserverVideoActivity$$ViewBinder;
        // those fields are null until this runs.
        ButterKnife.bind(this);
    }

    public void collapseVideo() {
        if (!videoHidden) {
            videoHidden = true;
            // The height is captured once before animating, so every frame scales from the
            // starting size.
            final int height = videoLayout.getHeight();
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    Log.d("=======" + interpolatedTime);
                    // Shrinks linearly with the interpolated time: for a 300 px header, t = 0.5
                    // gives 150 and t = 1 gives 0.
                    int h = height - (int) (height * interpolatedTime);
                    videoLayout.getLayoutParams().height = h;
                    videoLayout.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(200);
            // The animation runs on contentLayout, but its transformation resizes videoLayout
            // through that view's layout params.
            contentLayout.startAnimation(a);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Marks the header gone once its height reaches 0, the same state initViews
                    // uses when there is no video.
                    ViewUtils.setGone(videoLayout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Returns a frame at or near time 0 of the video at path, or null when setting the source or
     * reading a frame throws.
     */
    private Bitmap extractFrame(String path, int width, int height) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // API 14 and later use the setDataSource overload that takes request headers, here an
            // empty map.
            if (Build.VERSION.SDK_INT >= 14) {
                mediaMetadataRetriever.setDataSource(path, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(path);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime(0L);

        } catch (IllegalArgumentException ex) {
            // no frame could be read; null is returned
        } catch (RuntimeException ex) {
            // no frame could be read; null is returned
        } finally {
            // release runs in finally, so the retriever is freed on success and on failure alike.
            // Its own exceptions are swallowed so the bitmap is still returned.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }


    public ProDuctGoodBean getGoods() {
        return goods;
    }

    /**
     * Frame extraction runs off the main thread in doInBackground, and onPostExecute then updates
     * the views on the main thread.
     */
    private class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            return extractFrame(goods.pro_video, screenWidth, DisplayUtils.dp2px(ReserverVideoActivity.this, 150));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showThumbnail(bitmap);
        }

        /**
         * Shows whatever came back, even null, then swaps the loading indicator for the play
         * button.
         */
        protected void showThumbnail(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            videoImage.setImageBitmap(bitmap);
            ViewUtils.setGone(loadingBar);
            ViewUtils.setVisible(playVideo);
        }
    }

}
