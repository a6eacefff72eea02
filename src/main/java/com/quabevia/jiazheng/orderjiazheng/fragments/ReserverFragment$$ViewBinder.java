/*
 * Binds the booking fragment's view fields to views in its layout and releases them again, using
 * the ButterKnife binder contract. bind looks up each resource id in the supplied source through
 * the Finder, casts the found view to the field's declared type and stores it on the target.
 * unbind sets every one of those fields back to null. ReserverFragment calls ButterKnife.bind from
 * onCreateView and ButterKnife.unbind from onDestroyView, so the fields are only non-null between
 * those two calls. The fields and ids must stay in step with both the fragment's @Bind
 * declarations and the layout, or binding fails at runtime.
 */
package com.quabevia.jiazheng.orderjiazheng.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * Bounded on ReserverFragment so bind and unbind can write the fragment's package-private view
 * fields directly; this class must stay in the same package as the fragment for that access to
 * compile.
 */
public class ReserverFragment$$ViewBinder<T extends com.quabevia.jiazheng.orderjiazheng.fragments.ReserverFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Source is whatever ButterKnife.bind was given, here the fragment's root view, and the Finder
   * decides how to search it. Each lookup uses findRequiredView, so a missing id stops binding
   * with an error naming the field text passed as the last argument.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each found view is handed straight to
    // castView and then overwritten by the next lookup.
    View view;
    // Address section: contact name, mobile, address text, the info container, the hint shown
    // before an address exists, and the tappable chooser row.
    view = finder.findRequiredView(source, R.id.contacts_name, "field 'contactsName'");
    target.contactsName = finder.castView(view, R.id.contacts_name, "field 'contactsName'");
    view = finder.findRequiredView(source, R.id.contacts_mobile, "field 'contactsMobile'");
    target.contactsMobile = finder.castView(view, R.id.contacts_mobile, "field 'contactsMobile'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = finder.castView(view, R.id.service_address, "field 'serviceAddress'");
    view = finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'");
    target.addressInfoLayout = finder.castView(view, R.id.address_info_layout, "field 'addressInfoLayout'");
    view = finder.findRequiredView(source, R.id.address_hint, "field 'addressHint'");
    target.addressHint = finder.castView(view, R.id.address_hint, "field 'addressHint'");
    view = finder.findRequiredView(source, R.id.choose_address, "field 'chooseAddress'");
    target.chooseAddress = finder.castView(view, R.id.choose_address, "field 'chooseAddress'");
    // Date and time section: the horizontally scrolled date grid, its scroll arrows, the
    // container, the time-slot grid and the retry text shown when loading times fails.
    view = finder.findRequiredView(source, R.id.date_grid, "field 'dateGrid'");
    target.dateGrid = finder.castView(view, R.id.date_grid, "field 'dateGrid'");
    view = finder.findRequiredView(source, R.id.horizontal_scroll, "field 'horizontalScroll'");
    target.horizontalScroll = finder.castView(view, R.id.horizontal_scroll, "field 'horizontalScroll'");
    view = finder.findRequiredView(source, R.id.right_scroll_image, "field 'rightScrollImage'");
    target.rightScrollImage = finder.castView(view, R.id.right_scroll_image, "field 'rightScrollImage'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    view = finder.findRequiredView(source, R.id.time_grid, "field 'timeGrid'");
    target.timeGrid = finder.castView(view, R.id.time_grid, "field 'timeGrid'");
    view = finder.findRequiredView(source, R.id.load_time_fail, "field 'loadTimeFail'");
    target.loadTimeFail = finder.castView(view, R.id.load_time_fail, "field 'loadTimeFail'");
    // Rate section: the rate value, the price expression and the rate description rows that
    // refreshPrice shows or hides.
    view = finder.findRequiredView(source, R.id.rate_show_detail, "field 'rateShowDetail'");
    target.rateShowDetail = finder.castView(view, R.id.rate_show_detail, "field 'rateShowDetail'");
    view = finder.findRequiredView(source, R.id.rate_show_detail_layout, "field 'rateShowDetailLayout'");
    target.rateShowDetailLayout = finder.castView(view, R.id.rate_show_detail_layout, "field 'rateShowDetailLayout'");
    // The id and field keep the spelling rete_iamge_layout / reteIamgeLayout; renaming one side
    // without the other breaks both this lookup and the fragment's @Bind.
    view = finder.findRequiredView(source, R.id.rete_iamge_layout, "field 'reteIamgeLayout'");
    target.reteIamgeLayout = finder.castView(view, R.id.rete_iamge_layout, "field 'reteIamgeLayout'");
    view = finder.findRequiredView(source, R.id.expression, "field 'expression'");
    target.expression = finder.castView(view, R.id.expression, "field 'expression'");
    view = finder.findRequiredView(source, R.id.rate_des, "field 'rateDes'");
    target.rateDes = finder.castView(view, R.id.rate_des, "field 'rateDes'");
    view = finder.findRequiredView(source, R.id.rate_des_layout, "field 'rateDesLayout'");
    target.rateDesLayout = finder.castView(view, R.id.rate_des_layout, "field 'rateDesLayout'");
    view = finder.findRequiredView(source, R.id.rate_layout, "field 'rateLayout'");
    target.rateLayout = finder.castView(view, R.id.rate_layout, "field 'rateLayout'");
    // Coupon, tool, remarks and employee-number rows follow; each group has an icon, a text view
    // and the row layout that receives the click listener in the fragment.
    view = finder.findRequiredView(source, R.id.coupon_left_icon, "field 'couponLeftIcon'");
    target.couponLeftIcon = finder.castView(view, R.id.coupon_left_icon, "field 'couponLeftIcon'");
    view = finder.findRequiredView(source, R.id.coupon_info_tv, "field 'couponInfoTv'");
    target.couponInfoTv = finder.castView(view, R.id.coupon_info_tv, "field 'couponInfoTv'");
    view = finder.findRequiredView(source, R.id.coupon_image_end, "field 'couponImageEnd'");
    target.couponImageEnd = finder.castView(view, R.id.coupon_image_end, "field 'couponImageEnd'");
    view = finder.findRequiredView(source, R.id.cancel_coupon, "field 'cancelCoupon'");
    target.cancelCoupon = finder.castView(view, R.id.cancel_coupon, "field 'cancelCoupon'");
    view = finder.findRequiredView(source, R.id.coupon_line, "field 'couponLine'");
    target.couponLine = finder.castView(view, R.id.coupon_line, "field 'couponLine'");
    view = finder.findRequiredView(source, R.id.tool_image, "field 'toolImage'");
    target.toolImage = finder.castView(view, R.id.tool_image, "field 'toolImage'");
    view = finder.findRequiredView(source, R.id.tool_tv, "field 'toolTv'");
    target.toolTv = finder.castView(view, R.id.tool_tv, "field 'toolTv'");
    view = finder.findRequiredView(source, R.id.tool_layout, "field 'toolLayout'");
    target.toolLayout = finder.castView(view, R.id.tool_layout, "field 'toolLayout'");
    view = finder.findRequiredView(source, R.id.remark_left_icon, "field 'remarkLeftIcon'");
    target.remarkLeftIcon = finder.castView(view, R.id.remark_left_icon, "field 'remarkLeftIcon'");
    view = finder.findRequiredView(source, R.id.add_remarks_tv, "field 'addRemarksTv'");
    target.addRemarksTv = finder.castView(view, R.id.add_remarks_tv, "field 'addRemarksTv'");
    view = finder.findRequiredView(source, R.id.remark_en_d, "field 'remarkEnD'");
    target.remarkEnD = finder.castView(view, R.id.remark_en_d, "field 'remarkEnD'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'addRemarks'");
    target.addRemarks = finder.castView(view, R.id.add_remarks, "field 'addRemarks'");
    view = finder.findRequiredView(source, R.id.employee_left_icon, "field 'employeeLeftIcon'");
    target.employeeLeftIcon = finder.castView(view, R.id.employee_left_icon, "field 'employeeLeftIcon'");
    view = finder.findRequiredView(source, R.id.employee_ed, "field 'employeeEd'");
    target.employeeEd = finder.castView(view, R.id.employee_ed, "field 'employeeEd'");
    view = finder.findRequiredView(source, R.id.employee_layout, "field 'employeeLayout'");
    target.employeeLayout = finder.castView(view, R.id.employee_layout, "field 'employeeLayout'");
    // Totals: the payable-amount label, the outer scroll view that the fragment scrolls to the
    // bottom after a slot is picked, the final amount and the reserve button.
    view = finder.findRequiredView(source, R.id.should_money, "field 'shouldMoney'");
    target.shouldMoney = finder.castView(view, R.id.should_money, "field 'shouldMoney'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.result_money, "field 'resultMoney'");
    target.resultMoney = finder.castView(view, R.id.result_money, "field 'resultMoney'");
    view = finder.findRequiredView(source, R.id.reserver, "field 'reserver'");
    target.reserver = finder.castView(view, R.id.reserver, "field 'reserver'");
    // The id choose_time_long_gridview is stored in the field chooseProductGridview, which the
    // fragment fills with the product list; the names differ, so match on the id when editing the
    // layout.
    view = finder.findRequiredView(source, R.id.choose_time_long_gridview, "field 'chooseProductGridview'");
    target.chooseProductGridview = finder.castView(view, R.id.choose_time_long_gridview, "field 'chooseProductGridview'");
    view = finder.findRequiredView(source, R.id.time_long_des, "field 'timeLongDes'");
    target.timeLongDes = finder.castView(view, R.id.time_long_des, "field 'timeLongDes'");
    view = finder.findRequiredView(source, R.id.choose_zhuanxiang_gridview, "field 'chooseZhuanxiangGridview'");
    target.chooseZhuanxiangGridview = finder.castView(view, R.id.choose_zhuanxiang_gridview, "field 'chooseZhuanxiangGridview'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.areaLayout = finder.castView(view, R.id.area_layout, "field 'areaLayout'");
    view = finder.findRequiredView(source, R.id.left_scroll_image, "field 'leftScrollImage'");
    target.leftScrollImage = finder.castView(view, R.id.left_scroll_image, "field 'leftScrollImage'");
    view = finder.findRequiredView(source, R.id.choose_time_long_gridview_title, "field 'chooseTimeLongGridviewTitle'");
    target.chooseTimeLongGridviewTitle = finder.castView(view, R.id.choose_time_long_gridview_title, "field 'chooseTimeLongGridviewTitle'");
    // chooseView is declared as a plain View, so no castView is needed and the found view is
    // assigned as is.
    view = finder.findRequiredView(source, R.id.choose_view, "field 'chooseView'");
    target.chooseView = view;
    // VIP section: the savings text, the product subtitle, the upgrade link and the row that
    // refreshPrice hides when normal and VIP prices match.
    view = finder.findRequiredView(source, R.id.vip_des, "field 'vipDes'");
    target.vipDes = finder.castView(view, R.id.vip_des, "field 'vipDes'");
    view = finder.findRequiredView(source, R.id.pro_des, "field 'proDes'");
    target.proDes = finder.castView(view, R.id.pro_des, "field 'proDes'");
    view = finder.findRequiredView(source, R.id.change_vip, "field 'changeVip'");
    target.changeVip = finder.castView(view, R.id.change_vip, "field 'changeVip'");
    view = finder.findRequiredView(source, R.id.vip_des_layout, "field 'vipDesLayout'");
    target.vipDesLayout = finder.castView(view, R.id.vip_des_layout, "field 'vipDesLayout'");
  }

  /**
   * Clears the same fields in the same order that bind set them, so the fragment does not keep
   * references to views whose hierarchy has been destroyed; any field added to bind must also be
   * nulled here.
   */
  @Override public void unbind(T target) {
    target.contactsName = null;
    target.contactsMobile = null;
    target.serviceAddress = null;
    target.addressInfoLayout = null;
    target.addressHint = null;
    target.chooseAddress = null;
    target.dateGrid = null;
    target.horizontalScroll = null;
    target.rightScrollImage = null;
    target.dateTimeLayout = null;
    target.timeGrid = null;
    target.loadTimeFail = null;
    target.rateShowDetail = null;
    target.rateShowDetailLayout = null;
    target.reteIamgeLayout = null;
    target.expression = null;
    target.rateDes = null;
    target.rateDesLayout = null;
    target.rateLayout = null;
    target.couponLeftIcon = null;
    target.couponInfoTv = null;
    target.couponImageEnd = null;
    target.cancelCoupon = null;
    target.couponLine = null;
    target.toolImage = null;
    target.toolTv = null;
    target.toolLayout = null;
    target.remarkLeftIcon = null;
    target.addRemarksTv = null;
    target.remarkEnD = null;
    target.addRemarks = null;
    target.employeeLeftIcon = null;
    target.employeeEd = null;
    target.employeeLayout = null;
    target.shouldMoney = null;
    target.scrollView = null;
    target.resultMoney = null;
    target.reserver = null;
    target.chooseProductGridview = null;
    target.timeLongDes = null;
    target.chooseZhuanxiangGridview = null;
    target.area = null;
    target.areaLayout = null;
    target.leftScrollImage = null;
    target.chooseTimeLongGridviewTitle = null;
    target.chooseView = null;
    target.vipDes = null;
    target.proDes = null;
    target.changeVip = null;
    target.vipDesLayout = null;
  }
}
