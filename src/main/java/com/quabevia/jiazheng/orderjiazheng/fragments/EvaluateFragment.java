/*
 * Shows a paged list of evaluations for the product types in the "prdTypes" argument. lazyLoad
 * requests page 1 once and the message view retries it; each reply's data array becomes
 * EvaluateListBean objects in the evaluations list behind a QuickAdapter. Scrolling to the very
 * end while more data is expected shows a footer and appends the next page. pageNo, hasMoreData,
 * atListBottom and loadingMore carry the paging state, and showState picks which view is visible.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.ApiUrls;

import com.garroza.base.adapter.BaseAdapterHelper;
import com.garroza.base.adapter.QuickAdapter;
import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.orderjiazheng.beans.EvaluateListBean;
import com.quabevia.jiazheng.view.load.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class EvaluateFragment extends BaseFragment {

    /**
     * Cleared when a next page returns fewer than pageSize items; nothing in this class sets it
     * back to true.
     */
    public boolean hasMoreData = true; // 是否有更多数据
    /**
     * Set by onScroll when the last item is visible, read when scrolling stops.
     */
    public boolean atListBottom;
    /**
     * True while a next-page request is in flight, keeping onScroll from flagging the bottom
     * again.
     */
    public boolean loadingMore;

    private String productTypes;
    /**
     * Limits lazyLoad to one first-page request.
     */
    private boolean dataRequested;
    /**
     * 1-based; incremented before each next-page post and decremented again on network failure.
     */
    private int pageNo;
    /**
     * Sent with each request and used as the last-page threshold.
     */
    private int pageSize = 10;
    /**
     * The footer from the latest showFooter(true), removed by showFooter(false); each true
     * inflates a fresh one, so calls should alternate.
     */
    private View footerView;

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.loading_bar)
    AVLoadingIndicatorView loadingBar;
    @Bind(R.id.load_fail)
    TextView loadFail;

    private List<EvaluateListBean> evaluations = new ArrayList<>();
    private QuickAdapter<EvaluateListBean> adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_evaluate, null);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        // getArguments() must be non-null and hold "prdTypes"; emptyMessage is what showState(4)
        // shows.
        this.emptyMessage = "还没有评价";
        productTypes = getArguments().getString("prdTypes");
        // Adding a footer before setAdapter makes the ListView wrap the adapter for footers, so
        // later showFooter calls work; older platform levels reject addFooterView after
        // setAdapter.
        showFooter(true);
        initAdapter();
        showFooter(false);
    }

    @Override
    public void initListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The child check below needs the last row's bottom exactly at the list's height,
                // so a list shorter than the screen never pages.
                if (hasMoreData && atListBottom && scrollState == SCROLL_STATE_IDLE) {
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                        // Clearing the flags before the request stops later idle events from
                        // starting a second load.
                        atListBottom = false;
                        loadingMore = true;
                        showFooter(true);
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 items, first visible 6, 4 visible: 6 + 4 = 10 marks the bottom; an
                // empty list never does.
                if (!loadingMore && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    atListBottom = true;
                } else {
                    atListBottom = false;
                }
            }
        });

        loadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure and empty message doubles as a retry that restarts at page 1.
                loadFirstPage();
            }
        });

    }

    /**
     * Replaces the whole list with page 1; the response clears and refills the same list object
     * given to the adapter.
     */
    private void loadFirstPage() {
        if (!NetWorkUtils.isNetworkAvalible(activity)) {
            showState(0);
        }
        pageNo = 1;
        ViewUtils.setVisible(loadingBar);
        showState(1);
        String url = ApiUrls.evaluateListUrl();
        RequestParams params = new RequestParams();
        params.put("prdTypes", productTypes);
        params.put("pageNo",pageNo);
        params.put("pageSize", pageSize);
        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String result = jsonObject.getString("code");
                    // Any code other than "0000" shows the server's msg and the load-failed state.
                    if ("0000".equals(result)) {
                        List<EvaluateListBean> listBeenTemp = JacksonHelper.getObjects(jsonObject.getString("data"), new TypeReference<List<EvaluateListBean>>() {
                        });
                        evaluations.clear();
                        evaluations.addAll(listBeenTemp);
                        // Zero items shows emptyMessage instead of the list.
                        if (evaluations.size() != 0) {
                            showState(3);
                        } else {
                            showState(4);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(activity, msg);
                        showState(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(activity, "加载失败");
                }
                ViewUtils.setGone(loadingBar);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Network failure shows the retry message and also clears the paging flag and
                // footer.
                showState(2);
                ViewUtils.setGone(loadingBar);
                loadingMore = false;
                showFooter(false);
            }
        });

    }

    /**
     * Requests the following page and appends it; the scroll listener sets loadingMore and shows
     * the footer first.
     */
    private void loadNextPage() {
        pageNo = pageNo + 1;
        String url = ApiUrls.evaluateListUrl();
        RequestParams params = new RequestParams();
        params.put("prdTypes", productTypes);
        params.put("pageNo",pageNo);
        params.put("pageSize", pageSize);
        RestClient.post(activity, url, ApiUrls.encodeParams(params.toString()), new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String result = jsonObject.getString("code");
                    if ("0000".equals(result)) {
                        List<EvaluateListBean> listBeenTemp = JacksonHelper.getObjects(jsonObject.getString("data"), new TypeReference<List<EvaluateListBean>>() {
                        });
                        // An empty page ends paging with a toast; a short one, e.g. 7 of 10, ends
                        // it silently but is still appended.
                        if (listBeenTemp.size() == 0) {
                            hasMoreData = false;
                            UIHepler.showToast(activity, "没有更多评论了");
                        }else if (listBeenTemp.size()<pageSize){
                            hasMoreData = false;
                        }
                        evaluations.addAll(listBeenTemp);
                        adapter.notifyDataSetChanged();

                    } else {
                        String msg = jsonObject.getString("msg");
                        UIHepler.showToast(activity, msg);
                        showStatus(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHepler.showToast(activity, "加载失败");
                }
                // Reached after success, error code or parse failure alike, re-enabling the scroll
                // trigger.
                loadingMore = false;
                showFooter(false);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // Undo the increment so the same page is asked for again: a failed page 3 leaves
                // pageNo at 2.
                pageNo--;
                loadingMore = false;
                showFooter(false);
            }
        });

    }

    /**
     * Fills item_evaluate rows with date, mobile and comment, showing the VIP mark only when isVip
     * is true; listView must already be bound.
     */
    private void initAdapter() {
        adapter = new QuickAdapter<EvaluateListBean>(activity, R.layout.item_evaluate, evaluations) {

            @Override
            protected void convert(BaseAdapterHelper helper, EvaluateListBean item) {
                EvaluateListBean bean = (EvaluateListBean) item;
                helper.setText(R.id.evaluate_date, bean.createTimeStr);
                helper.setText(R.id.mobile, bean.mobile);
                helper.setText(R.id.evaluate_content, bean.comment);
                helper.setVisible(R.id.is_vip, bean.isVip);
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        if (!dataRequested) {
            dataRequested = true;
            loadFirstPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so showFooter returns early for callbacks arriving
        // afterwards.
        ButterKnife.unbind(this);
    }

    private void showFooter(boolean show) {
        if (listView == null) {
            return;
        }
        if (show) {
            footerView = LayoutInflater.from(activity).inflate(R.layout.layout_load_more, null);
            listView.addFooterView(footerView);
            listView.setSelection(listView.getBottom());
        } else {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Hides all three views, then shows one: 0 no network, 1 loading, 2 load failed, 3 list, 4
     * empty; other values leave all hidden.
     */
    private void showState(int status) {
        try {
            ViewUtils.setGone(loadFail);
            ViewUtils.setGone(listView);
            ViewUtils.setGone(loadingBar);
            if (0 == status) {
                ViewUtils.setVisible(loadFail);
                loadFail.setText("无网络,请检查网络连接");
            } else if (1 == status) {
                ViewUtils.setVisible(loadingBar);
            } else if (2 == status) {
                ViewUtils.setVisible(loadFail);
                loadFail.setText("加载失败,请重试");
            } else if (3 == status) {
                ViewUtils.setVisible(listView);
            } else if (4 == status) {
                ViewUtils.setVisible(loadFail);
                loadFail.setText(emptyMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
