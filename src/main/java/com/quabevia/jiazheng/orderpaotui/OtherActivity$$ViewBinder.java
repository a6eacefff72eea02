/*
 * Copies thirteen views out of the inflated layout into the matching fields of an OtherActivity,
 * and nulls those same fields again in unbind. ButterKnife.bind in the activity's onCreate reaches
 * bind through this class, so the fields are only filled after that call. The two methods must
 * stay in step with the @Bind annotations and the layout IDs.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OtherActivity$$ViewBinder<T extends OtherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. First, findRequiredView looks up the ID in source and fails with
   * the quoted field description if the layout lacks it. Then castView converts the View to the
   * field's declared type, so an ID pointing at a widget of another type fails here rather than
   * later. The description strings only feed those error messages.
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
    view = finder.findRequiredView(source, R.id.date_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.date_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'");
    target.dateTimeLayout = finder.castView(view, R.id.date_time_layout, "field 'dateTimeLayout'");
    // The field name ma_seekBar differs from the ID seek_bar. The binding goes by ID, so renaming
    // either side means changing both the annotation and this pair of lines.
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'ma_seekBar'");
    target.ma_seekBar = finder.castView(view, R.id.seek_bar, "field 'ma_seekBar'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view = finder.findRequiredView(source, R.id.delivery_money, "field 'delivery_money'");
    target.delivery_money = finder.castView(view, R.id.delivery_money, "field 'delivery_money'");
    view = finder.findRequiredView(source, R.id.seek_bar_value, "field 'seek_bar_value'");
    target.seek_bar_value = finder.castView(view, R.id.seek_bar_value, "field 'seek_bar_value'");
    view = finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'");
    target.add_remarks = finder.castView(view, R.id.add_remarks, "field 'add_remarks'");
    view = finder.findRequiredView(source, R.id.fram_layout, "field 'fram_layout'");
    target.fram_layout = finder.castView(view, R.id.fram_layout, "field 'fram_layout'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.sub_title = finder.castView(view, R.id.sub_title, "field 'sub_title'");
  }

  /**
   * Clears exactly the thirteen fields set in bind, so the activity no longer holds references to
   * the views after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.remarksContent = null;
    target.address = null;
    target.addressLayout = null;
    target.dateTime = null;
    target.dateTimeLayout = null;
    target.ma_seekBar = null;
    target.nextBtn = null;
    target.delivery_money = null;
    target.seek_bar_value = null;
    target.add_remarks = null;
    target.fram_layout = null;
    target.sub_title = null;
  }
}
