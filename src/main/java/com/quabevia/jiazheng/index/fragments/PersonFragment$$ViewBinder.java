/*
 * Connects the views of a PersonFragment layout to the fragment's fields, and disconnects them
 * again. bind looks up each of 23 views by resource id inside the given source, casts it to the
 * field's widget type and stores it on the target. unbind sets the same 23 fields back to null.
 * PersonFragment calls ButterKnife.bind from onCreateView and ButterKnife.unbind from
 * onDestroyView, so the fields only hold views between those two calls.
 */
package com.quabevia.jiazheng.index.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * T is bounded by PersonFragment, so subclasses of the fragment bind through this same code. The
 * fields are written directly and are package-private in PersonFragment, so this class must stay
 * in the fragment's package.
 */
public class PersonFragment$$ViewBinder<T extends com.quabevia.jiazheng.index.fragments.PersonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view handed over from onCreateView. Every lookup is required: a
   * missing id makes findRequiredView fail with the quoted field description, and a widget of
   * another type makes castView fail the same way. A change to the layout XML or to a field's type
   * must therefore be made in both places.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup. No lookup depends on another, so the order
    // of the pairs does not matter.
    view = finder.findRequiredView(source, R.id.webView_title_tv, "field 'webViewTitleTv'");
    target.webViewTitleTv = (TextView) finder.castView(view, R.id.webView_title_tv, "field 'webViewTitleTv'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = (TextView) finder.castView(view, R.id.user_phone, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = (RelativeLayout) finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.chongzhi_tv, "field 'chongzhiTv'");
    target.chongzhiTv = (TextView) finder.castView(view, R.id.chongzhi_tv, "field 'chongzhiTv'");
    view = finder.findRequiredView(source, R.id.chongzhi_layout, "field 'chongzhiLayout'");
    target.chongzhiLayout = (RelativeLayout) finder.castView(view, R.id.chongzhi_layout, "field 'chongzhiLayout'");
    // The resource id keeps its double underscore as it stands. Renaming it in the layout breaks
    // this required lookup.
    view = finder.findRequiredView(source, R.id.xinyongka__layout, "field 'xinyongkaLayout'");
    target.xinyongkaLayout = (RelativeLayout) finder.castView(view, R.id.xinyongka__layout, "field 'xinyongkaLayout'");
    view = finder.findRequiredView(source, R.id.yhj_tv, "field 'yhjTv'");
    target.yhjTv = (TextView) finder.castView(view, R.id.yhj_tv, "field 'yhjTv'");
    view = finder.findRequiredView(source, R.id.yhj_layout, "field 'yhjLayout'");
    target.yhjLayout = (RelativeLayout) finder.castView(view, R.id.yhj_layout, "field 'yhjLayout'");
    view = finder.findRequiredView(source, R.id.fapiao_layout, "field 'fapiaoLayout'");
    target.fapiaoLayout = (RelativeLayout) finder.castView(view, R.id.fapiao_layout, "field 'fapiaoLayout'");
    view = finder.findRequiredView(source, R.id.visit_layout, "field 'visitLayout'");
    target.visitLayout = (RelativeLayout) finder.castView(view, R.id.visit_layout, "field 'visitLayout'");
    view = finder.findRequiredView(source, R.id.adress_layout, "field 'adressLayout'");
    target.adressLayout = (RelativeLayout) finder.castView(view, R.id.adress_layout, "field 'adressLayout'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = (RelativeLayout) finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.line_costmoer_layout, "field 'line_costmoer_layout'");
    target.line_costmoer_layout = (RelativeLayout) finder.castView(view, R.id.line_costmoer_layout, "field 'line_costmoer_layout'");
    view = finder.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
    target.moreLayout = (RelativeLayout) finder.castView(view, R.id.more_layout, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
    target.messageTv = (TextView) finder.castView(view, R.id.message_tv, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.yuer_tv, "field 'yuer_tv'");
    target.yuer_tv = (TextView) finder.castView(view, R.id.yuer_tv, "field 'yuer_tv'");
    view = finder.findRequiredView(source, R.id.visit_tv, "field 'visit_tv'");
    target.visit_tv = (TextView) finder.castView(view, R.id.visit_tv, "field 'visit_tv'");
    view = finder.findRequiredView(source, R.id.vip_mage, "field 'vip_mage'");
    target.vip_mage = (ImageView) finder.castView(view, R.id.vip_mage, "field 'vip_mage'");
    // This LinearLayout is the one PersonFragment.initData pads by the status bar height, so its
    // type here must stay LinearLayout.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.long_order_layout, "field 'long_order_layout'");
    target.long_order_layout = (RelativeLayout) finder.castView(view, R.id.long_order_layout, "field 'long_order_layout'");
    // vip_des_layout and the two vip_date views below belong to the VIP date row that
    // PersonFragment shows or hides as a unit.
    view = finder.findRequiredView(source, R.id.vip_des_layout, "field 'vip_des_layout'");
    target.vip_des_layout = (LinearLayout) finder.castView(view, R.id.vip_des_layout, "field 'vip_des_layout'");
    view = finder.findRequiredView(source, R.id.vip_date_title, "field 'vip_date_title'");
    target.vip_date_title = (TextView) finder.castView(view, R.id.vip_date_title, "field 'vip_date_title'");
    view = finder.findRequiredView(source, R.id.vip_date, "field 'vip_date'");
    target.vip_date = (TextView) finder.castView(view, R.id.vip_date, "field 'vip_date'");
  }

  /**
   * Clears each field bound above so the fragment keeps no reference to a view hierarchy that has
   * been destroyed. Any field added to bind needs a matching null assignment here.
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
    target.line_costmoer_layout = null;
    target.moreLayout = null;
    target.messageTv = null;
    target.yuer_tv = null;
    target.visit_tv = null;
    target.vip_mage = null;
    target.rootLayout = null;
    target.long_order_layout = null;
    target.vip_des_layout = null;
    target.vip_date_title = null;
    target.vip_date = null;
  }
}
