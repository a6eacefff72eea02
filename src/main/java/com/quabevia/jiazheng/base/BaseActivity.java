package com.quabevia.jiazheng.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.utils.AppManager;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.view.LoadingDialog;

/**
 * Base of the app's screens. onCreate registers the screen with AppManager, fills the shared
 * fields, then runs the subclass hooks role by role:
 * <ol>
 * <li>layout: initLayout, initContentView, setContentLayout, setContentView(), setLayout,
 * inflateLayout, setupLayout, setupContentView (each sets the content view; the views are bound
 * with ButterKnife as soon as a content view is set, see {@link #setContentView(int)}, so the two
 * screens that set their layout in initView are bound too);</li>
 * <li>context: bindActivity;</li>
 * <li>intent extras: readIntentExtras, initIntent, getIntentData, initIntentData, initExtras,
 * readIntent, readIntentData, initExtra, loadIntentData, fillFromIntent, loadGoodsFromIntent,
 * readGoodsAndBuildUrl, readOrderSn;</li>
 * <li>views: initView, initProgressDialog, initDialogs, initDialog, initTimer, initAdapter,
 * initAdapters, bindAdapters, initLoadView, initSeekBar, initViewState, initWebSettings,
 * setupWebView, focusTitleLayout, fillViews, initContent, showContent, initOptional, initOther,
 * initHandler, initPayObjects, onViewsReady;</li>
 * <li>data: initData, then initMap (the map gets its saved state in initData), initViews (the
 * screens that have both initData and initViews build in initData what initViews shows), loadData,
 * initPayData, initRequestData, loadWebPage, initWebView (after initData, which reads the url);</li>
 * <li>listeners: initListeners, initListener, bindListeners, setListeners, setListener,
 * bindClickListeners.</li>
 * </ol>
 * releaseResources runs in onDestroy.
 */
public class BaseActivity extends FragmentActivity {

    /** This screen; set before any hook runs. */
    public Context context;
    /**
     * Both alias context; all three are this screen.
     */
    public Context mContext;
    public Activity activity;

    /** The Bundle onCreate received, null on a fresh start. */
    protected Bundle savedState;
    /**
     * The same Bundle as savedState.
     */
    protected Bundle bundle;

    public DisplayMetrics displayMetrics;
    /**
     * The same object as displayMetrics.
     */
    public DisplayMetrics mDisplayMetrics;
    /**
     * Width in pixels, read once in onCreate.
     */
    public int screenWidth;

    /** Shown by showLoading / showLoadingDialog / startLoading / onLoadStart / resetList. */
    protected LoadingDialog loadingDialog;
    /** Shown by showLoadingView / showRefreshing / initProgressDialog2, hidden by hideRefreshing. */
    protected LoadingDialog loadingView;
    /** Shown by showRunnProgressDialog, hidden by closeRunnProgressDialog. */
    protected LoadingDialog loadingProgressBar;

    /** Views switched by setLoadState: the fail layout, its text and the content. */
    private View loadFailLayout;
    private TextView loadFailText;
    private View loadContentView;
    /** Last state given to setLoadState, -1 before any. */
    private int loadState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the hooks run, so initMap and the other hooks can read the saved state.
        savedState = savedInstanceState;
        bundle = savedInstanceState;
        context = this;
        mContext = this;
        activity = this;
        // Registered before any hook runs. A hook that calls finish() still goes through
        // onDestroy, which removes the screen.
        AppManager.getInstance().addActivity(this);

        displayMetrics = new DisplayMetrics();
        // Measured before the layout hooks run, so they can size views by screenWidth.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mDisplayMetrics = displayMetrics;
        screenWidth = displayMetrics.widthPixels;

        // layout
        initLayout();
        initContentView();
        setContentLayout();
        setContentView();
        setLayout();
        inflateLayout();
        setupLayout();
        setupContentView();
        // context
        bindActivity();
        // intent extras
        readIntentExtras();
        initIntent();
        getIntentData();
        initIntentData();
        initExtras();
        readIntent();
        readIntentData();
        initExtra();
        loadIntentData();
        fillFromIntent();
        loadGoodsFromIntent();
        readGoodsAndBuildUrl();
        readOrderSn();
        // views
        initView();
        initProgressDialog();
        initDialogs();
        initDialog();
        initTimer();
        initAdapter();
        initAdapters();
        bindAdapters();
        initLoadView();
        initSeekBar();
        initViewState();
        initWebSettings();
        setupWebView();
        focusTitleLayout();
        fillViews();
        initContent();
        showContent();
        initOptional();
        initOther();
        initHandler();
        initPayObjects();
        onViewsReady();
        // data
        initData();
        initMap();
        initViews();
        loadData();
        initPayData();
        initRequestData();
        loadWebPage();
        initWebView();
        // listeners
        initListeners();
        initListener();
        bindListeners();
        setListeners();
        setListener();
        bindClickListeners();
    }

    /**
     * Binds the @Bind fields right after the content view is set, so every screen is bound before
     * its other hooks run, whichever hook sets the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the views in place, so it follows super.setContentView. A second call
        // binds to the new views.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The subclass releases its resources first, before the framework tears the screen down.
        releaseResources();
        super.onDestroy();
        // Removed only after the framework's own teardown.
        AppManager.getInstance().removeActivity(this);
    }

    // ---- layout hooks ----
    public void initLayout() {
    }

    public void initContentView() {
    }

    public void setContentLayout() {
    }

    /**
     * Only a hook: with no argument it sets no content view by itself.
     */
    public void setContentView() {
    }

    public void setLayout() {
    }

    public void inflateLayout() {
    }

    public void setupLayout() {
    }

    public void setupContentView() {
    }

    // ---- context hook ----
    public void bindActivity() {
    }

    // ---- intent hooks ----
    public void readIntentExtras() {
    }

    public void initIntent() {
    }

    public void getIntentData() {
    }

    public void initIntentData() {
    }

    public void initExtras() {
    }

    public void readIntent() {
    }

    public void readIntentData() {
    }

    public void initExtra() {
    }

    public void loadIntentData() {
    }

    public void fillFromIntent() {
    }

    public void loadGoodsFromIntent() {
    }

    public void readGoodsAndBuildUrl() {
    }

    public void readOrderSn() {
    }

    // ---- view hooks ----
    public void initView() {
    }

    public void initProgressDialog() {
    }

    public void initDialogs() {
    }

    public void initDialog() {
    }

    public void initTimer() {
    }

    public void initAdapter() {
    }

    public void initAdapters() {
    }

    public void bindAdapters() {
    }

    public void initLoadView() {
    }

    public void initSeekBar() {
    }

    public void initViewState() {
    }

    public void initWebSettings() {
    }

    public void setupWebView() {
    }

    public void focusTitleLayout() {
    }

    public void fillViews() {
    }

    public void initContent() {
    }

    public void showContent() {
    }

    public void initOptional() {
    }

    public void initOther() {
    }

    public void initHandler() {
    }

    public void initPayObjects() {
    }

    public void onViewsReady() {
    }

    // ---- data hooks ----
    public void initData() {
    }

    public void initMap() {
    }

    public void initViews() {
    }

    public void loadData() {
    }

    public void initPayData() {
    }

    public void initRequestData() {
    }

    public void loadWebPage() {
    }

    public void initWebView() {
    }

    // ---- listener hooks ----
    public void initListeners() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    public void setListener() {
    }

    public void bindClickListeners() {
    }

    // ---- teardown hook ----
    public void releaseResources() {
    }

    // ---- loading dialogs ----
    public void showLoading() {
        // Showing a dialog on a screen whose window is gone throws. The error is printed and
        // ignored, so a late callback does not crash the app.
        try {
            // Made on first use and reused for the screen's life.
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this);
            }
            // The check keeps repeated calls from showing it twice.
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            // Does nothing if the dialog was never made or is already closed.
            if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The names down to hideProgressBar all use loadingDialog, so any of the hides closes what any
     * of the shows opened.
     */
    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void startLoading() {
        showLoading();
    }

    public void finishLoading() {
        hideLoading();
    }

    public void onLoadStart() {
        showLoading();
    }

    public void onLoadFinish() {
        hideLoading();
    }

    /** A list reload starts: the progress is shown until hideProgressBar. */
    public void resetList() {
        showLoading();
    }

    public void hideProgressBar() {
        hideLoading();
    }

    /**
     * A separate dialog: hideLoading leaves it up, and only hideRefreshing closes it.
     */
    public void showLoadingView() {
        try {
            if (null == loadingView) {
                loadingView = new LoadingDialog(this);
            }
            if (!loadingView.isShowing()) loadingView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRefreshing() {
        showLoadingView();
    }

    public void initProgressDialog2() {
        showLoadingView();
    }

    public void hideRefreshing() {
        try {
            if (null != loadingView && loadingView.isShowing()) loadingView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A third dialog, apart from the two above.
     */
    public void showRunnProgressDialog() {
        try {
            if (null == loadingProgressBar) {
                loadingProgressBar = new LoadingDialog(this);
            }
            if (!loadingProgressBar.isShowing()) loadingProgressBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeRunnProgressDialog() {
        try {
            if (null != loadingProgressBar && loadingProgressBar.isShowing()) loadingProgressBar.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- soft keyboard ----
    public void hideSoftInput() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the window's mode is exactly SOFT_INPUT_STATE_HIDDEN.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // With no focused view, there is no window token to hide the keyboard from.
            if (getCurrentFocus() != null)
                imeManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same as hideSoftInput, as is hideInputMethod.
     */
    public void hideKeyboard() {
        hideSoftInput();
    }

    public void hideInputMethod() {
        hideSoftInput();
    }

    // ---- load state views ----

    /**
     * Registers the views setLoadState switches between and shows the state set so far, so a load
     * started before the views were registered still shows its state.
     */
    public void initLoadViews(View failLayout, TextView failText, View content) {
        loadFailLayout = failLayout;
        loadFailText = failText;
        loadContentView = content;
        applyLoadState();
    }

    public void bindStateViews(View failLayout, TextView failText, View content) {
        initLoadViews(failLayout, failText, content);
    }

    public void initLoadStateViews(View failLayout, TextView failText, View content) {
        initLoadViews(failLayout, failText, content);
    }

    public void setLoadViews(View failLayout, TextView failText, View content) {
        initLoadViews(failLayout, failText, content);
    }

    /**
     * 0 no network, 1 loading, 2 load failed, 3 content shown, 4 nothing to show (an empty list or
     * the server's refusal). The fail text is tappable for a retry in every screen that uses it.
     */
    public void setLoadState(int state) {
        // Kept even when no views are registered; initLoadViews shows it later.
        loadState = state;
        applyLoadState();
    }

    protected void showLoadState(int state) {
        setLoadState(state);
    }

    private void applyLoadState() {
        // Before any state is set, or before the views are registered, nothing changes.
        if (loadState < 0 || loadFailLayout == null || loadContentView == null) return;
        try {
            // Both views are hidden first, so state 1 (loading) and any unknown value leave
            // neither shown.
            ViewUtils.setGone(loadFailLayout);
            ViewUtils.setGone(loadContentView);
            switch (loadState) {
                case 0:
                    ViewUtils.setVisible(loadFailLayout);
                    loadFailText.setText("无网络,请检查网络连接");
                    break;
                case 2:
                    ViewUtils.setVisible(loadFailLayout);
                    loadFailText.setText("加载失败,请重试");
                    break;
                case 3:
                    ViewUtils.setVisible(loadContentView);
                    break;
                case 4:
                    ViewUtils.setVisible(loadFailLayout);
                    loadFailText.setText("没有数据");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- fragments ----
    public FragmentManager getCompatFragmentManager() {
        // Both return the support FragmentManager, the same one getSupportFragmentManager gives.
        return getSupportFragmentManager();
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }
}
