/*
 * Connects each of the 21 view fields of a LineUpActivity to the view with its resource id, and
 * clears the same fields again on unbind. bind works through the fields in a fixed order, looking
 * up and casting each view before assigning it. The first missing or mistyped view throws and
 * stops binding, so the remaining fields stay unassigned. unbind mirrors bind field for field, so
 * a view field added to the activity needs a line in both methods.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type parameter lets one binder serve LineUpActivity and any subclass of it, because only
 * fields declared on LineUpActivity are touched.
 */
public class LineUpActivity$$ViewBinder<T extends LineUpActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views and is passed unchanged to every finder call. The
     * description strings only name the field in the exception thrown when a view is absent or has
     * the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so once bind returns every listed
        // field holds a view. castView then checks that view against the field's declared type,
        // for example TextView for backTextview.
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
        target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
        view = finder.findRequiredView(source, R.id.date_time, "field 'date_time'");
        target.date_time = finder.castView(view, R.id.date_time, "field 'date_time'");
        view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
        target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.s_money, "field 's_money'");
        target.s_money = finder.castView(view, R.id.s_money, "field 's_money'");
        view = finder.findRequiredView(source, R.id.seek_bar_tv, "field 'seek_bar_tv'");
        target.seek_bar_tv = finder.castView(view, R.id.seek_bar_tv, "field 'seek_bar_tv'");
        view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
        target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
        // Here the id and the field name differ: the view with id seek_bar lands in the field
        // ma_seekBar, which the activity uses as its duration slider.
        view = finder.findRequiredView(source, R.id.seek_bar, "field 'ma_seekBar'");
        target.ma_seekBar = finder.castView(view, R.id.seek_bar, "field 'ma_seekBar'");
        view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
        target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
        view = finder.findRequiredView(source, R.id.fram_layout, "field 'fram_layout'");
        target.fram_layout = finder.castView(view, R.id.fram_layout, "field 'fram_layout'");
        view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seek_bar_value'");
        target.seek_bar_value = finder.castView(view, R.id.seek_bar_value, "field 'seek_bar_value'");
        view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
        target.add_remarks = finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
        view = finder.findRequiredView(source, R.id.coupon_layout, "field 'coupon_layout'");
        target.coupon_layout = finder.castView(view, R.id.coupon_layout, "field 'coupon_layout'");
        view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
        target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
        view = finder.findRequiredView(source, R.id.conpon_des, "field 'conpon_des'");
        target.conpon_des = finder.castView(view, R.id.conpon_des, "field 'conpon_des'");
        view = finder.findRequiredView(source, R.id.coupon_cancel_endimage_cancel, "field 'coupon_cancel_endimage_cancel'");
        target.coupon_cancel_endimage_cancel = finder.castView(view, R.id.coupon_cancel_endimage_cancel, "field 'coupon_cancel_endimage_cancel'");
        view = finder.findRequiredView(source, R.id.coupon_end_image, "field 'coupon_end_image'");
        target.coupon_end_image = finder.castView(view, R.id.coupon_end_image, "field 'coupon_end_image'");
        view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
        target.sub_title = finder.castView(view, R.id.sub_title, "field 'sub_title'");
    }

    /**
     * Nulls every field that bind sets, in the same order, so the activity keeps no references to
     * its views once unbound. Only the field references change; listeners and view state are not
     * touched.
     */
    @Override public void unbind(T target) {
        target.backTextview = null;
        target.remarksContent = null;
        target.address = null;
        target.addressLayout = null;
        target.date_time = null;
        target.dateTimeLayout = null;
        target.money = null;
        target.s_money = null;
        target.seek_bar_tv = null;
        target.moneyLayout = null;
        target.ma_seekBar = null;
        target.nextBtn = null;
        target.fram_layout = null;
        target.seek_bar_value = null;
        target.add_remarks = null;
        target.coupon_layout = null;
        target.coupon = null;
        target.conpon_des = null;
        target.coupon_cancel_endimage_cancel = null;
        target.coupon_end_image = null;
        target.sub_title = null;
    }
}
