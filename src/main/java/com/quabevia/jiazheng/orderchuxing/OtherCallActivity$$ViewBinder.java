/*
 * Connects the views of the other-passenger screen to the fields of OtherCallActivity. bind looks
 * up each view by id in the source, casts it to the field's type and assigns it. unbind clears the
 * same eight fields so the activity no longer holds any view. bind has to run before any code that
 * reads these fields.
 */
package com.quabevia.jiazheng.orderchuxing;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class OtherCallActivity$$ViewBinder<T extends OtherCallActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws if an id is missing from the layout, and castView throws if a view's
     * class does not match the field. The quoted field names appear only in those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.backTextview = finder.castView((View) finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'"), R.id.back_textview, "field 'backTextview'");
        target.topTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'"), R.id.top_title, "field 'topTitle'");
        target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.rideName = finder.castView((View) finder.findRequiredView(source, R.id.ride_name, "field 'rideName'"), R.id.ride_name, "field 'rideName'");
        target.mailList = finder.castView((View) finder.findRequiredView(source, R.id.mail_list, "field 'mailList'"), R.id.mail_list, "field 'mailList'");
        target.rideMobile = finder.castView((View) finder.findRequiredView(source, R.id.ride_mobile, "field 'rideMobile'"), R.id.ride_mobile, "field 'rideMobile'");
        target.complete = finder.castView((View) finder.findRequiredView(source, R.id.complete, "field 'complete'"), R.id.complete, "field 'complete'");
        target.history_contack = finder.castView((View) finder.findRequiredView(source, R.id.history_contack, "field 'history_contack'"), R.id.history_contack, "field 'history_contack'");
    }

    /**
     * Sets every field that bind filled back to null, so after this call the activity holds no
     * reference to the old view tree.
     */
    @Override
    public void unbind(T target) {
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.rideName = null;
        target.mailList = null;
        target.rideMobile = null;
        target.complete = null;
        target.history_contack = null;
    }
}
