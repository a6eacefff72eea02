/*
 * Binds SettingActivity's back text and logout text fields from source by id with type casts.
 * unbind clears both fields so the activity drops its view references.
 */
package com.quabevia.jiazheng.person;

import android.view.View;

import com.quabevia.jiazheng.R;

public class SettingActivity$$ViewBinder<T extends com.quabevia.jiazheng.person.SettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
		target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
		view = finder.findRequiredView(source, R.id.login_out_tv, "field 'mLoginOutTv'");
		target.mLoginOutTv = finder.castView(view, R.id.login_out_tv, "field 'mLoginOutTv'");
	}

	@Override public void unbind(T target) {
		target.back_textview = null;
		target.mLoginOutTv = null;
	}
}
