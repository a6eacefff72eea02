/*
 * Shows a screen with a category grid, a banner carousel and a paged message list, all filled from
 * the same URL. initData creates empty lists and their adapters. loadData then fetches a page,
 * replaces the categories, appends messages, shows banners and switches the page state. Scrolling
 * to the bottom of the list calls loadMoreData, which requests the next page and appends its
 * messages. The scroll listener and both sets of network callbacks share hasMore, canLoadMore,
 * isLoadingMore and pageNo, which together decide whether another page may be requested.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import app.util.PreferenceHelper;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.index.adapter.BannerAdapter;
import com.quabevia.jiazheng.index.beans.BannerBean;
import com.quabevia.jiazheng.orderpaotui.adapter.FindListAdapter;
import com.quabevia.jiazheng.orderpaotui.adapter.FindTypeAdapter;
import com.quabevia.jiazheng.orderpaotui.beans.FindBean;
import com.quabevia.jiazheng.orderpaotui.beans.FindMsgBean;
import com.quabevia.jiazheng.orderpaotui.beans.FindTypeBean;
import com.quabevia.jiazheng.view.CircleFlowIndicator;
import com.quabevia.jiazheng.view.ExpandGridView;
import com.quabevia.jiazheng.view.ViewFlow;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class LqHomeActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView backTextview;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.gridview)
    ExpandGridView gridview;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.index_view_flow)
    ViewFlow indexViewFlow;
    @Bind(R.id.index_viewflowindic)
    CircleFlowIndicator indexViewflowindic;
    @Bind(R.id.index_show_banner_fl)
    FrameLayout indexShowBannerFl;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.niu_icon)
    ImageView niuIcon;
    @Bind(R.id.fail_tv)
    TextView failTv;
    @Bind(R.id.no_datas)
    LinearLayout noDatas;
    @Bind(R.id.paotui_introduce)
    ImageView paotui_introduce;


    /**
     * Both values are read from the launching intent in readIntentExtras and are null if the extra
     * is absent. title is shown in the header only when it is non-empty. subTitle is passed
     * unchanged to every category screen.
     */
    private String title;
    private String subTitle;

    /**
     * Both lists are handed to their adapters in initData, and every change to them is followed by
     * notifyDataSetChanged. msgList grows by appending, while typeList is cleared and refilled on
     * each loadData success.
     */
    private List<FindMsgBean> msgList;
    private List<FindTypeBean> typeList;
    private FindListAdapter findListAdapter;
    private FindTypeAdapter findTypeAdapter;
    private BannerAdapter bannerAdapter;

    //分页相关
    public boolean hasMore = true;
    /**
     * onScroll recomputes canLoadMore on every scroll event. isLoadingMore is set before a
     * next-page request and cleared in both of its callbacks. hasMore only ever changes from true
     * to false.
     */
    public boolean canLoadMore;
    public boolean isLoadingMore;
    public int pageSize = 10;
    /**
     * pageNo is zero-based and names the page most recently requested.
     */
    public int pageNo = 0;

    /**
     * Holds only the most recently inflated footer, which is the one toggleLoadMoreFooter(false)
     * removes.
     */
    private View loadMoreFooter;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_find);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        if (!StringUtils.StringIsEmpty(title)) {
            topTitle.setText(title);
        }
        msgList = new ArrayList<>();
        typeList = new ArrayList<>();

        // The footer is added before setAdapter and removed right after it. On older Android
        // releases a ListView accepts footers after setAdapter only if one was added before it, so
        // this keeps the later paging footers working.
        toggleLoadMoreFooter(true);
        findListAdapter = new FindListAdapter(msgList, context);
        listview.setAdapter(findListAdapter);
        toggleLoadMoreFooter(false);

        findTypeAdapter = new FindTypeAdapter(typeList, context);
        gridview.setAdapter(findTypeAdapter);


    }

    private void showBanner(List<BannerBean> banners) {
        // A null or empty banner list returns at once and leaves the banner frame untouched.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // Only two or more banners get the auto-advance timer and the indicator. With three
        // banners, for example, the side buffer is 3. A single banner is shown without rotating.
        if (banners.size() > 1) {
            indexViewFlow.startAutoFlowTimer();
            indexViewFlow.setFlowIndicator(indexViewflowindic);
            indexViewFlow.setTimeSpan(5000);
            indexViewFlow.setmSideBuffer(banners.size()); // 实际图片张数

        }
        // The adapter is replaced on every call, and only this call makes the banner frame
        // visible.
        bannerAdapter = new BannerAdapter(banners, LqHomeActivity.this);
        indexViewFlow.setAdapter(bannerAdapter);
        ViewUtils.setVisible(indexShowBannerFl);

    }

    @Override
    public void initListeners() {
        paotui_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LqHomeActivity.this,WebViewActivity.class);
                intent.putExtra("url","http://static.example/h5/paotui/paotui_introduce.html");
                startActivity(intent);
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The tapped position picks the screen: 0 opens ReShopActivity, 1
                // DeliveryActivity, 2 LineUpActivity and 3 OtherActivity. Any other position shows
                // a toast and returns before typeList is read.
                if (i == 0) {
                    intent.setClass(LqHomeActivity.this, ReShopActivity.class);
                } else if (i == 2) {
                    intent.setClass(LqHomeActivity.this, LineUpActivity.class);
                } else if (i == 3) {
                    intent.setClass(LqHomeActivity.this, OtherActivity.class);
                } else if (i == 1) {
                    intent.setClass(LqHomeActivity.this, DeliveryActivity.class);
                } else {
                    UIHepler.showToast(LqHomeActivity.this, "开发中...");
                    return;
                }
                // This line is reached only for positions 0 to 3, and typeList must hold at least
                // i+1 entries. Tapping position 3, for example, reads typeList.get(3).
                intent.putExtra("type", typeList.get(i).nmwType);
                intent.putExtra("subTitle", subTitle);
                startActivity(intent);
            }
        });
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The failure text and the icon both rerun loadData with whatever pageNo currently
                // holds.
                loadData();
            }
        });
        niuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });


        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动且最后一项贴底时加载下一页
                if (hasMore && canLoadMore && scrollState == SCROLL_STATE_IDLE) {
                    // getChildAt returns the last child currently laid out, not the last adapter
                    // item. When its bottom edge equals the list height, the list cannot scroll
                    // any further.
                    View v = listview.getChildAt(listview.getChildCount() - 1);
                    if (v != null && v.getBottom() == listview.getHeight()) {
                        // Both flags change before the request is sent. Later idle events and
                        // onScroll then cannot start a second request for the same page while this
                        // one is in flight.
                        canLoadMore = false;
                        isLoadingMore = true;
                        toggleLoadMoreFooter(true);
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible item 5, 5 items visible, 10 in total gives 5+5 == 10, so
                // loading is allowed. A gap, an empty list or a request in flight clears the flag
                // instead.
                if (!isLoadingMore && (firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
            }
        });


    }

    private void toggleLoadMoreFooter(boolean show) {
        // Each show inflates a new footer and overwrites loadMoreFooter. A show must therefore be
        // paired with a hide before the next show, or the earlier footer can no longer be removed.
        if (show) {
            loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.layout_load_more, null);
            listview.addFooterView(loadMoreFooter);
            listview.setSelection(listview.getBottom());
        } else {
            listview.removeFooterView(loadMoreFooter);
        }
    }

    /**
     * 获取发现模块数据
     */
    public void loadData() {
        // With no network, only the no-network state is shown and no request is sent.
        if (!NetWorkUtils.isNetworkAvalible(this)) {
            showPageState(0);
        } else {
            // showPageState has no case for 2, so this call hides all four state views while the
            // request runs.
            showPageState(2);
            showLoadingDialog();
            loadingDialog.setMessage("加载时间...");
            String path = ApiUrls.getFindUrl();

            final RequestParams params = new RequestParams();
            params.put("pageSize", pageSize);
            params.put("pageNo", pageNo);
            // uuid and utype come from preferences and are sent as empty strings when they are not
            // stored.
            params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
            params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
            // The params are flattened with toString() and rebuilt by ApiUrls.encodeParams,
            // so the body is built from that string form.
            RestClient.post(this, path, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        org.json.JSONObject json = new JSONObject(content);
                        String code = json.getString("code");
                        // Only the code "0000" counts as success. Any other code shows the reply's
                        // msg and switches to the failure state. A parse error or a missing key
                        // lands in the catch, which also shows the failure state.
                        if (code.equals("0000")) {
                            FindBean findBean = JacksonHelper.getObject(json.getString("data"), new TypeReference<FindBean>() {
                            });
                            if (findBean != null) {
                                // Categories are replaced wholesale, while messages are appended
                                // to whatever msgList already holds.
                                typeList.clear();
                                typeList.addAll(findBean.typeList);
                                msgList.addAll(findBean.msgList);
                                findTypeAdapter.notifyDataSetChanged();
                                findListAdapter.notifyDataSetChanged();
                                showBanner(findBean.bannerList);
                                showPageState(3);
                                // pageNo stays at the page just loaded; loadMoreData advances it
                                // before each request, so the next page asked for is page 1.
                                // A short page marks the end. With pageSize 10, a reply of 7
                                // messages stops all later scroll loads; a reply of exactly 10
                                // allows one more request.
                                if (findBean.msgList.size() < pageSize) {
                                    hasMore = false;
                                }
                            }
                        } else {
                            String msg = json.getString("msg");
                            UIHepler.showToast(LqHomeActivity.this, msg);
                            showPageState(1);
                        }
                    } catch (Exception e) {
                        showPageState(1);
                        e.printStackTrace();
                    }
                    // Runs after every onSuccess branch, including the catch, so the dialog is
                    // closed whatever the reply contained.
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    UIHepler.showHttpToast(LqHomeActivity.this, error, "获取数据失败");
                    dismissLoadingDialog();
                    showPageState(1);
                }
            });
        }
    }

    /**
     * 加载列表
     */
    private void loadMoreData() {
        // Incremented before the request so that it names the page being asked for. Every path
        // that adds no messages (a null bean, another code, an exception or an HTTP failure)
        // decrements it again. Example: a request for page 2 fails, pageNo goes back to 1, and the
        // next attempt sends 2 again.
        pageNo++;
        String path = ApiUrls.getFindUrl();

        final RequestParams params = new RequestParams();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("uuid", PreferenceHelper.getInstance(this).getString("uuid", ""));
        params.put("utype", PreferenceHelper.getInstance(this).getString("utype", ""));
        RestClient.post(this, path, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String code = json.getString("code");
                    if (code.equals("0000")) {
                        FindBean findBean = JacksonHelper.getObject(json.getString("data"), new TypeReference<FindBean>() {
                        });
                        if (findBean != null) {
                            msgList.addAll(findBean.msgList);
                            findListAdapter.notifyDataSetChanged();
                            if (findBean.msgList.size() < pageSize) {
                                hasMore = false;
                            }
                            // Re-enabled only after a page is added, so an idle event can request
                            // the next page without first needing a scroll. The failure paths
                            // leave it false until onScroll recomputes it.
                            canLoadMore = true;
                        } else {
                            pageNo--;
                        }
                    } else {
                        pageNo--;
                        String msg = json.getString("msg");
                        UIHepler.showToast(LqHomeActivity.this, msg);
                    }
                } catch (Exception e) {
                    pageNo--;
                    e.printStackTrace();
                }
                // Both callbacks end by clearing the loading flag and removing the footer, undoing
                // what the scroll listener set before the request.
                isLoadingMore = false;
                toggleLoadMoreFooter(false);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                pageNo--;
                UIHepler.showHttpToast(LqHomeActivity.this, error, "获取数据失败");
                isLoadingMore = false;
                toggleLoadMoreFooter(false);
            }
        });
    }

    @Override
    public void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs only after super.onCreate returns, and the @Bind fields stay null until
        // this line.
        ButterKnife.bind(this);
    }

    /**
     * 显示页面状态
     */
    private void showPageState(int stateType) {
        try {
            // Each call first hides all four views, then shows the set for the given state. State
            // 0 shows the no-network text with the icon, 1 the failure text with the icon, and 3
            // the scrolling content. State 2, and any other value, leaves everything hidden.
            ViewUtils.setGone(noDatas);
            ViewUtils.setGone(niuIcon);
            ViewUtils.setGone(failTv);
            ViewUtils.setGone(scrollView);
            switch (stateType) {
                case 0:
                    ViewUtils.setVisible(noDatas);

                    ViewUtils.setVisible(failTv);
                    failTv.setText("无网络,请检查网络连接");
                    ViewUtils.setVisible(niuIcon);
                    break;
                case 1:// 加载失败
                    ViewUtils.setVisible(noDatas);
                    ViewUtils.setVisible(failTv);
                    failTv.setText("加载失败,请重试");
                    ViewUtils.setVisible(niuIcon);
                    break;
                case 3:// 加载成功
                    ViewUtils.setVisible(scrollView);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // An exception while switching views is only logged, so the visibility set before it
            // stays as it was.
            e.printStackTrace();
        }
    }
}
