/*
 * Generated ButterKnife binder for LineUpActivity. bind looks up fifteen ids in source, casts each
 * view to the type of the matching field and stores it on the target; unbind sets the same fifteen
 * fields back to null. The quoted strings only label the field in the failure raised when a
 * required view is missing or has another type.
 */
package com.quabevia.jiazheng.ordersuiyi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LineUpActivity$$ViewBinder<T extends LineUpActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks one of these ids, or holds one with a
     * different view type, fails at bind time rather than leaving a null field behind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.remarks_content, "field 'remarksContent'");
        target.remarksContent = finder.castView(view, R.id.remarks_content, "field 'remarksContent'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
        target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
        // start_date and start_time are later written by the activity's time-dialog callback.
        // address_layout and date_time_layout serve only as click targets there.
        view = finder.findRequiredView(source, R.id.start_date, "field 'start_date'");
        target.start_date = finder.castView(view, R.id.start_date, "field 'start_date'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
        target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
        view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
        target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
        view = finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money = finder.castView(view, R.id.money, "field 'money'");
        view = finder.findRequiredView(source, R.id.seek_bar_tv, "field 'seek_bar_tv'");
        target.seek_bar_tv = finder.castView(view, R.id.seek_bar_tv, "field 'seek_bar_tv'");
        view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
        target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
        // The layout id seek_bar is bound to the field ma_seekBar; unlike the other entries, the
        // id and field names differ here.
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
    }

    /**
     * Nulling the fields drops the activity's references to the views; any use of them after
     * unbinding sees null.
     */
    @Override public void unbind(T target) {
        target.backTextview = null;
        target.remarksContent = null;
        target.address = null;
        target.addressLayout = null;
        target.start_date = null;
        target.start_time = null;
        target.dateTimeLayout = null;
        target.money = null;
        target.seek_bar_tv = null;
        target.moneyLayout = null;
        target.ma_seekBar = null;
        target.nextBtn = null;
        target.fram_layout = null;
        target.seek_bar_value = null;
        target.add_remarks = null;
    }
}
