/*
 * Copies views out of an inflated home-screen layout into the matching package-visible fields of a
 * HomeFragment, and clears them again. bind looks up each of 28 view ids in the source, casts each
 * view to its field's declared type and stores it. unbind sets the same 28 fields back to null.
 * HomeFragment triggers bind through ButterKnife.bind in onCreateView and unbind through
 * ButterKnife.unbind in onDestroyView, so the fields are non-null only between those two calls.
 */
package com.quabevia.jiazheng.index.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Generic over T extends HomeFragment so that subclasses can use the same binder. Because it
 * assigns the fields directly, every field it writes must stay non-private in HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first demands the view with findRequiredView, which fails with the quoted
   * field description if the id is absent from source. castView then converts it to the field's
   * type and fails with the same description on a type mismatch. The description strings only feed
   * those error messages. Adding a bound field means adding a pair here and a matching null
   * assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.calendar_image, "field 'calendarImage'");
    target.calendarImage = finder.castView(view, R.id.calendar_image, "field 'calendarImage'");
    view = finder.findRequiredView(source, R.id.log_info_image, "field 'logInfoImage'");
    target.logInfoImage = finder.castView(view, R.id.log_info_image, "field 'logInfoImage'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    // The carousel and its dot indicator are bound as two separate views here. HomeFragment links
    // them later with setFlowIndicator, once banner data first arrives.
    view = finder.findRequiredView(source, R.id.index_view_flow, "field 'indexViewFlow'");
    target.indexViewFlow = finder.castView(view, R.id.index_view_flow, "field 'indexViewFlow'");
    view = finder.findRequiredView(source, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    target.indexViewflowindic = finder.castView(view, R.id.index_viewflowindic, "field 'indexViewflowindic'");
    view = finder.findRequiredView(source, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
    target.indexShowBannerFl = finder.castView(view, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
    view = finder.findRequiredView(source, R.id.evaluate_date, "field 'evaluateDate'");
    target.evaluateDate = finder.castView(view, R.id.evaluate_date, "field 'evaluateDate'");
    view = finder.findRequiredView(source, R.id.evaluate_des_left, "field 'evaluateDesLeft'");
    target.evaluateDesLeft = finder.castView(view, R.id.evaluate_des_left, "field 'evaluateDesLeft'");
    view = finder.findRequiredView(source, R.id.evaluate_des_middle, "field 'evaluateDesMiddle'");
    target.evaluateDesMiddle = finder.castView(view, R.id.evaluate_des_middle, "field 'evaluateDesMiddle'");
    view = finder.findRequiredView(source, R.id.evaluate_des_right, "field 'evaluateDesRight'");
    target.evaluateDesRight = finder.castView(view, R.id.evaluate_des_right, "field 'evaluateDesRight'");
    view = finder.findRequiredView(source, R.id.see_evaluate, "field 'seeEvaluate'");
    target.seeEvaluate = finder.castView(view, R.id.see_evaluate, "field 'seeEvaluate'");
    view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluateLayout'");
    target.evaluateLayout = finder.castView(view, R.id.evaluate_layout, "field 'evaluateLayout'");
    view = finder.findRequiredView(source, R.id.product_type_grid, "field 'productTypeGrid'");
    target.productTypeGrid = finder.castView(view, R.id.product_type_grid, "field 'productTypeGrid'");
    view = finder.findRequiredView(source, R.id.order_image, "field 'orderImage'");
    target.orderImage = finder.castView(view, R.id.order_image, "field 'orderImage'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.order_type, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.order_estimate_title, "field 'orderEstimateTitle'");
    target.orderEstimateTitle = finder.castView(view, R.id.order_estimate_title, "field 'orderEstimateTitle'");
    view = finder.findRequiredView(source, R.id.order_estimate_day, "field 'orderEstimateDay'");
    target.orderEstimateDay = finder.castView(view, R.id.order_estimate_day, "field 'orderEstimateDay'");
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.order_layout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.fast_into_grid, "field 'fastIntoGrid'");
    target.fastIntoGrid = finder.castView(view, R.id.fast_into_grid, "field 'fastIntoGrid'");
    view = finder.findRequiredView(source, R.id.common_function, "field 'commonFunction'");
    target.commonFunction = finder.castView(view, R.id.common_function, "field 'commonFunction'");
    view = finder.findRequiredView(source, R.id.banner_bottom_layout, "field 'bannerBottomLayout'");
    target.bannerBottomLayout = finder.castView(view, R.id.banner_bottom_layout, "field 'bannerBottomLayout'");
    view = finder.findRequiredView(source, R.id.log_info, "field 'logInfo'");
    target.logInfo = finder.castView(view, R.id.log_info, "field 'logInfo'");
    // The failure layout, the pull-to-refresh content and the failure text bound here are the
    // views HomeFragment toggles between loaded and failed states.
    view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
    target.loadFailLayout = finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
    target.loadFail = finder.castView(view, R.id.load_fail, "field 'loadFail'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment stops referencing the
   * destroyed view tree. HomeFragment's network callbacks test contentLayout for null to detect
   * this state and return without touching views.
   */
  @Override public void unbind(T target) {
    target.city = null;
    target.titleTv = null;
    target.calendarImage = null;
    target.logInfoImage = null;
    target.topLayout = null;
    target.indexViewFlow = null;
    target.indexViewflowindic = null;
    target.indexShowBannerFl = null;
    target.evaluateDate = null;
    target.evaluateDesLeft = null;
    target.evaluateDesMiddle = null;
    target.evaluateDesRight = null;
    target.seeEvaluate = null;
    target.evaluateLayout = null;
    target.productTypeGrid = null;
    target.orderImage = null;
    target.orderStatus = null;
    target.orderType = null;
    target.orderEstimateTitle = null;
    target.orderEstimateDay = null;
    target.orderLayout = null;
    target.fastIntoGrid = null;
    target.commonFunction = null;
    target.bannerBottomLayout = null;
    target.logInfo = null;
    target.loadFailLayout = null;
    target.contentLayout = null;
    target.loadFail = null;
  }
}
