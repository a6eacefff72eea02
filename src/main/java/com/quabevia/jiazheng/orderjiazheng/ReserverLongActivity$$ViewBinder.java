/*
 * Binds the seventeen annotated views of a ReserverLongActivity to their fields, and later clears
 * them. The bind method asks the ButterKnife Finder for each id in turn with findRequiredView,
 * then casts the view to the field's declared type with castView. The text passed with each call
 * names the field in the error the Finder raises when a view is absent or has the wrong type. The
 * lookups search the already inflated layout, so the content view must be set before
 * ButterKnife.bind reaches this binder.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.view.HorizontalGridView;

/**
 * Generic in T so the binder also serves subclasses of the activity. It writes the fields
 * directly, so they must not be private in the activity.
 */
public class ReserverLongActivity$$ViewBinder<T extends ReserverLongActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs one lookup and cast per field in the order listed. If a view is missing, the exception
     * stops binding, and every field after it stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup, and holds each view only until it is cast and stored.
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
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
        view = finder.findRequiredView(source, R.id.unit_price, "field 'unitPrice'");
        target.unitPrice = finder.castView(view, R.id.unit_price, "field 'unitPrice'");
        view = finder.findRequiredView(source, R.id.count_gridView, "field 'countGridView'");
        target.countGridView = finder.castView(view, R.id.count_gridView, "field 'countGridView'");
        // castView takes its type from the field, so day_gridView must be a HorizontalGridView in
        // the layout, not a plain GridView.
        view = finder.findRequiredView(source, R.id.day_gridView, "field 'dayGridView'");
        target.dayGridView = finder.castView(view, R.id.day_gridView, "field 'dayGridView'");
        view = finder.findRequiredView(source, R.id.time_gridView, "field 'timeGridView'");
        target.timeGridView = finder.castView(view, R.id.time_gridView, "field 'timeGridView'");
        view = finder.findRequiredView(source, R.id.result_money, "field 'resultMoney'");
        target.resultMoney = finder.castView(view, R.id.result_money, "field 'resultMoney'");
        view = finder.findRequiredView(source, R.id.reserver, "field 'reserver'");
        target.reserver = finder.castView(view, R.id.reserver, "field 'reserver'");
        view = finder.findRequiredView(source, R.id.vip_coupon, "field 'vipCoupon'");
        target.vipCoupon = finder.castView(view, R.id.vip_coupon, "field 'vipCoupon'");
        view = finder.findRequiredView(source, R.id.change_vip, "field 'changeVip'");
        target.changeVip = finder.castView(view, R.id.change_vip, "field 'changeVip'");
        view = finder.findRequiredView(source, R.id.vip_des_layout, "field 'vipDesLayout'");
        target.vipDesLayout = finder.castView(view, R.id.vip_des_layout, "field 'vipDesLayout'");
    }

    /**
     * Nulls every bound field so the activity no longer holds its views. A handler that reads one
     * of these fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
        target.backTextview = null;
        target.title = null;
        target.contactsName = null;
        target.contactsMobile = null;
        target.serviceAddress = null;
        target.addressInfoLayout = null;
        target.addressHint = null;
        target.chooseAddress = null;
        target.unitPrice = null;
        target.countGridView = null;
        target.dayGridView = null;
        target.timeGridView = null;
        target.resultMoney = null;
        target.reserver = null;
        target.vipCoupon = null;
        target.changeVip = null;
        target.vipDesLayout = null;
    }
}
