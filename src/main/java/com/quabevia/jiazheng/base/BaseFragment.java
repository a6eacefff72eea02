/*
 * Gives fragments a shared lifecycle and shared screen helpers. On attach it stores the host
 * activity and context. In onCreateView it measures the screen, has the subclass build its content
 * view, binds views with ButterKnife, then calls initView, initData and initListener in that
 * order. Whenever the fragment is marked visible after its view exists, lazyLoad runs. Helpers
 * show or hide a loading dialog that is created once and reused, hide the soft keyboard, and
 * switch a registered status text and status view by mode.
 */
package com.quabevia.jiazheng.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.view.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    /** The same activity under the name the older fragments use. */
    public Activity fatherActivity;
    public Context context;
    public View rootView;
    protected LoadingDialog loadingDialog;
    public DisplayMetrics metrics = new DisplayMetrics();
    /** The same metrics under the name the older fragments use. */
    public DisplayMetrics displayMetrics = metrics;
    private TextView statusText;
    private View statusView;

    public int screenWidth;
    /**
     * Mode codes 0 to 4 passed to showStatus.
     */
    protected final int modeNoNetwork = 0, modeSuccess = 1, modeLoadFailed = 2, modeLoading = 3, modeEmpty = 4;
    /**
     * Text shown for modeEmpty; a subclass can assign its own.
     */
    protected String emptyMessage = "没有数据";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity, fatherActivity and context stay null until attach, and onCreateView and every
        // helper use activity, so none of them work on a detached fragment.
        this.activity = getActivity();
        this.fatherActivity = this.activity;
        this.context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView has already set rootView by now, so this calls lazyLoad for a fragment
        // shown directly rather than through a pager.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reading the display needs the attached activity; it fills the shared metrics object that
        // displayMetrics also points to.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenWidth = metrics.widthPixels;
        rootView = createContentView(inflater, container, savedInstanceState);
        // Binding comes before initView so the injected fields are already set when the subclass
        // reads them.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    /**
     * Each time the fragment is shown with its view built, lazyLoad runs, so a page inside a
     * ViewPager can load its data when it is first shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can mark a page visible before its view is built; the rootView check skips
        // lazyLoad until onCreateView has run.
        if (isVisibleToUser && rootView != null) {
            lazyLoad();
        }
    }

    /**
     * Loads what the page shows when it is shown; a page that loads only once keeps its own flag.
     */
    public void lazyLoad() {
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public void showLoading() {
        try {
            if (null != loadingDialog) {
                // The dialog is made on first use and then reused; a dialog already showing is
                // left as is.
                if (!loadingDialog.isShowing()) loadingDialog.show();
            } else {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Does nothing when no dialog was ever created or it is already hidden.
            if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput() {
        InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is left alone when the window's soft input mode is state hidden. Without a
        // focused view there is no window token, so nothing is hidden.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                imeManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * showStatus works on these two views; they are null until this is called.
     */
    protected void setStatusViews(TextView statusText, View statusView) {
        this.statusView = statusView;
        this.statusText = statusText;
    }

    protected void showStatus(int status) {
        try {
            // Both views are hidden first so at most one shows per call. For example, modeLoading
            // (3) shows only statusView, while modeSuccess (1) or an unknown value such as 7
            // leaves both hidden.
            ViewUtils.setGone(statusText);
            ViewUtils.setGone(statusView);
            if (modeNoNetwork == status) {
                ViewUtils.setVisible(statusText);
                statusText.setText("无网络,请检查网络连接");
            } else if (modeSuccess == status) {
                // 成功时不显示状态
            } else if (modeLoadFailed == status) {
                ViewUtils.setVisible(statusText);
                statusText.setText("加载失败,请重试");
            } else if (modeLoading == status) {

                ViewUtils.setVisible(statusView);
            } else if (modeEmpty == status) {

                ViewUtils.setVisible(statusText);
                statusText.setText(emptyMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
