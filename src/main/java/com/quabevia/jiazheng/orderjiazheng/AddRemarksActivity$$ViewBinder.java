/*
 * Connects AddRemarksActivity's view fields to the views of its layout and disconnects them again.
 * bind looks up each field's view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same eleven fields back to null so
 * the activity no longer holds the views. The quoted strings name the field in the error reported
 * when a view cannot be bound.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class AddRemarksActivity$$ViewBinder<T extends AddRemarksActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when an id is absent, so every id listed
     * here must exist in the layout; castView then fails if the view's class does not match the
     * field, for example if remarks_content were not an EditText.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = (TextView) finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.remarks_content, "field 'mRemarksContent'");
        target.mRemarksContent = (EditText) finder.castView(view, R.id.remarks_content, "field 'mRemarksContent'");
        view = finder.findRequiredView(source, R.id.call_user, "field 'mCallUser'");
        target.mCallUser = (LinearLayout) finder.castView(view, R.id.call_user, "field 'mCallUser'");
        view = finder.findRequiredView(source, R.id.bedroom, "field 'mBedroom'");
        target.mBedroom = (LinearLayout) finder.castView(view, R.id.bedroom, "field 'mBedroom'");
        view = finder.findRequiredView(source, R.id.has_dog, "field 'mHasDog'");
        target.mHasDog = (LinearLayout) finder.castView(view, R.id.has_dog, "field 'mHasDog'");
        view = finder.findRequiredView(source, R.id.long_not_clean, "field 'mLongNotClean'");
        target.mLongNotClean = (LinearLayout) finder.castView(view, R.id.long_not_clean, "field 'mLongNotClean'");
        view = finder.findRequiredView(source, R.id.call_user_tv, "field 'mCallUserTv'");
        target.mCallUserTv = (TextView) finder.castView(view, R.id.call_user_tv, "field 'mCallUserTv'");
        view = finder.findRequiredView(source, R.id.bedroom_tv, "field 'mBedroomTv'");
        target.mBedroomTv = (TextView) finder.castView(view, R.id.bedroom_tv, "field 'mBedroomTv'");
        view = finder.findRequiredView(source, R.id.has_dog_tv, "field 'mHasDogTv'");
        target.mHasDogTv = (TextView) finder.castView(view, R.id.has_dog_tv, "field 'mHasDogTv'");
        view = finder.findRequiredView(source, R.id.long_not_clean_tv, "field 'mLongNotCleanTv'");
        target.mLongNotCleanTv = (TextView) finder.castView(view, R.id.long_not_clean_tv, "field 'mLongNotCleanTv'");
        view = finder.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt'");
        target.mConfirmBt = (Button) finder.castView(view, R.id.confirm_bt, "field 'mConfirmBt'");
    }

    /**
     * Must clear exactly the fields that bind assigns; a field left out here would keep its view
     * after the activity is torn down.
     */
    @Override public void unbind(T target) {
        target.backTextview = null;
        target.mRemarksContent = null;
        target.mCallUser = null;
        target.mBedroom = null;
        target.mHasDog = null;
        target.mLongNotClean = null;
        target.mCallUserTv = null;
        target.mBedroomTv = null;
        target.mHasDogTv = null;
        target.mLongNotCleanTv = null;
        target.mConfirmBt = null;
    }
}
