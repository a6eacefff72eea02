/*
 * Loads the goods list of type "01" from the server and shows it in a list view with a footer,
 * moving among loading, failure and list states. initData starts loadData, which checks the
 * network, shows the loading state and posts the request. QuanNengResponseHandler then fills the
 * list through a GoodsAdapter or shows the failure state, and tapping the failure text retries.
 * Views are bound once the base class has built the root and unbound when it is destroyed, so the
 * handler checks for a live view before using them.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.BaseAsyncHttpResponseHandler;
import com.garroza.base.utils.JacksonHelper;
import com.garroza.base.utils.NetWorkUtils;
import com.garroza.base.utils.RestClient;
import com.garroza.base.utils.ViewUtils;
import com.loopj.android.http.RequestParams;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseFragment;
import com.quabevia.jiazheng.orderjiazheng.adapter.GoodsAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

import config.ApiUrls;
import app.util.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanNengFragment extends BaseFragment{

    @Bind(R.id.taocan_listview)
    ListView taocan_listview;

    @Bind(R.id.no_data_lin)
    RelativeLayout no_data_lin;

    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    @Bind(R.id.no_datas_tv)
    TextView no_datas_tv;

    @Bind(R.id.fail_image)
    ImageView fail_image;

    /**
     * Null until a successful answer builds it.
     */
    public GoodsAdapter adapter;
    /**
     * The list from the last "0000" answer, or null if parsing returned none.
     */
    List<GoodsBean> goods;
    private final int tabType=1;
    @Override
    public View createContentView(LayoutInflater visibleInflater, ViewGroup container, Bundle savedInstanceState) {
        return visibleInflater.inflate(R.layout.fragment_quanneng,null);
    }

    @Override
    public void initView(View view) {
        View views=LayoutInflater.from(context).inflate(R.layout.good_bottom_view,null);

        // The footer goes in before any response sets the adapter, because some platform releases
        // reject addFooterView after setAdapter.
        taocan_listview.addFooterView(views);


    }

    final void   loadData(){

        // Offline, no request is sent. The failure state is shown and its text is then overwritten
        // with the network message; that order matters because showState(1) writes its own text.
        if(NetWorkUtils.isNetworkAvalible(context)){
            showState(0);
            String url= ApiUrls.getGoodsListUrl();
            RequestParams params=new RequestParams();
            // utype is read from stored preferences with "2" as the fallback; type "01" is what
            // selects this fragment's goods.
            params.put("utype", PreferenceHelper.getInstance(context).getString("utype", "2"));
            params.put("type","01");
            // The encoded parameter string is posted, and the handler holds this fragment only
            // weakly.
            RestClient.post(context, url, ApiUrls.encodeParams(params.toString()), new QuanNengResponseHandler(QuanNengFragment.this));

        }else {
            showState(1);
            no_datas_tv.setText(R.string.link_network_failure);
        }
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initListener() {
        // The failure text also serves as the retry control.
        no_datas_tv.setOnClickListener(new QuanNengRetryListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The annotated views can only be bound to the root the base class returns, so they are
        // null before this point.
        View rootView=super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 显示不同的状态
     * @param flag 0正在加载     1加载失败    2加载成功
     */
    private void showState(int flag){
        // Every view is hidden first so only the chosen state remains visible. A flag outside 0 to
        // 2 leaves all hidden, and exceptions from the view calls are printed, not thrown.
        try {
            ViewUtils.setGone(no_data_lin);
            ViewUtils.setGone(progress_bar);
            ViewUtils.setGone(no_datas_tv);
            ViewUtils.setGone(taocan_listview);
            ViewUtils.setGone(fail_image);
            switch (flag) {
                case 0:
                    ViewUtils.setVisible(no_data_lin);
                    ViewUtils.setVisible(progress_bar);
                    break;
                case 1:
                    ViewUtils.setVisible(no_data_lin);
                    ViewUtils.setVisible(no_datas_tv);
                    ViewUtils.setVisible(fail_image);
                    no_datas_tv.setText("加载失败,点击我重试");
                    break;
                case 2:

                    ViewUtils.setVisible(taocan_listview);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the list from the goods answer (code "0000" with the goods in "data"), or shows the
     * failure state. An answer that arrives after the view is gone is dropped, since the bound
     * views are null then.
     */
    static class QuanNengResponseHandler extends BaseAsyncHttpResponseHandler {
        /**
         * A weak reference so a pending request does not keep the fragment alive.
         */
        private final WeakReference<QuanNengFragment> fragmentRef;

        QuanNengResponseHandler(QuanNengFragment fragment) {
            fragmentRef = new WeakReference<QuanNengFragment>(fragment);
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            QuanNengFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getView() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(content);
                // Success needs code "0000"; a missing key or content that is not JSON raises
                // JSONException and ends in the failure state.
                if ("0000".equals(json.getString("code"))) {
                    fragment.goods = JacksonHelper.getObjects(json.getString("data"), new TypeReference<List<GoodsBean>>() {
                    });
                    if (fragment.goods != null) {
                        fragment.adapter = new GoodsAdapter(fragment.context, fragment.goods);
                        fragment.taocan_listview.setAdapter(fragment.adapter);
                        fragment.showState(2);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached for any other code, a null goods list or a JSON error; for example
            // {"code":"0001"} shows the retry text.
            fragment.showState(1);
        }

        @Override
        public void onFailure(int statusCode, Throwable error, String content) {
            QuanNengFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getView() != null) {
                fragment.showState(1);
            }
        }
    }

    /** Loads the goods again. */
    static class QuanNengRetryListener implements View.OnClickListener {
        private final QuanNengFragment fragment;

        QuanNengRetryListener(QuanNengFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.loadData();
        }
    }
}
