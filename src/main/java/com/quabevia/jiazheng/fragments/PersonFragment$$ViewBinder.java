/*
 * Copies views out of an inflated hierarchy into the view fields of PersonFragment, and later
 * clears them. bind looks up each of the seventeen ids with findRequiredView and casts the result
 * to the field's type. unbind sets the same seventeen fields back to null. The two methods must be
 * kept in step whenever a bound field is added or removed.
 */
package com.quabevia.jiazheng.fragments;

import android.view.View;

import com.quabevia.jiazheng.R;

/**
 * Generic over T so one binder serves PersonFragment and any subclass of it. ButterKnife locates
 * it by the $$ViewBinder suffix added to the target's class name.
 */
public class PersonFragment$$ViewBinder<T extends com.quabevia.jiazheng.fragments.PersonFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. If an id is absent, findRequiredView
   * throws an exception whose message includes the quoted field description. castView fails the
   * same way when the view is not of the field's type, so a layout missing any of these ids aborts
   * binding.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup, and both calls of each pair must use the
    // same id, or the wrong view lands in the field.
    view = finder.findRequiredView(source, R.id.webView_title_tv, "field 'webViewTitleTv'");
    target.webViewTitleTv = finder.castView(view, R.id.webView_title_tv, "field 'webViewTitleTv'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.chongzhi_tv, "field 'chongzhiTv'");
    target.chongzhiTv = finder.castView(view, R.id.chongzhi_tv, "field 'chongzhiTv'");
    view = finder.findRequiredView(source, R.id.chongzhi_layout, "field 'chongzhiLayout'");
    target.chongzhiLayout = finder.castView(view, R.id.chongzhi_layout, "field 'chongzhiLayout'");
    view = finder.findRequiredView(source, R.id.xinyongka__layout, "field 'xinyongkaLayout'");
    target.xinyongkaLayout = finder.castView(view, R.id.xinyongka__layout, "field 'xinyongkaLayout'");
    view = finder.findRequiredView(source, R.id.yhj_tv, "field 'yhjTv'");
    target.yhjTv = finder.castView(view, R.id.yhj_tv, "field 'yhjTv'");
    view = finder.findRequiredView(source, R.id.yhj_layout, "field 'yhjLayout'");
    target.yhjLayout = finder.castView(view, R.id.yhj_layout, "field 'yhjLayout'");
    view = finder.findRequiredView(source, R.id.fapiao_layout, "field 'fapiaoLayout'");
    target.fapiaoLayout = finder.castView(view, R.id.fapiao_layout, "field 'fapiaoLayout'");
    view = finder.findRequiredView(source, R.id.visit_layout, "field 'visitLayout'");
    target.visitLayout = finder.castView(view, R.id.visit_layout, "field 'visitLayout'");
    view = finder.findRequiredView(source, R.id.adress_layout, "field 'adressLayout'");
    target.adressLayout = finder.castView(view, R.id.adress_layout, "field 'adressLayout'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.yuer_tv, "field 'yuer_tv'");
    target.yuer_tv = finder.castView(view, R.id.yuer_tv, "field 'yuer_tv'");
    view = finder.findRequiredView(source, R.id.visit_tv, "field 'visit_tv'");
    target.visit_tv = finder.castView(view, R.id.visit_tv, "field 'visit_tv'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
  }

  /**
   * The views themselves are left untouched. Clearing the references lets the fragment outlive its
   * view hierarchy without holding on to it, but any later use of these fields throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.webViewTitleTv = null;
    target.user_phone = null;
    target.loginLayout = null;
    target.chongzhiTv = null;
    target.chongzhiLayout = null;
    target.xinyongkaLayout = null;
    target.yhjTv = null;
    target.yhjLayout = null;
    target.fapiaoLayout = null;
    target.visitLayout = null;
    target.adressLayout = null;
    target.messageLayout = null;
    target.moreLayout = null;
    target.messageTv = null;
    target.yuer_tv = null;
    target.visit_tv = null;
    target.swipe_layout = null;
  }
}
