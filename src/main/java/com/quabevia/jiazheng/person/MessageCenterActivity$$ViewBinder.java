/*
 * Connects MessageCenterActivity's six view fields to the views in a layout and later releases
 * them. bind looks up each id in source through the finder, casts the view to the field's type and
 * assigns it. unbind nulls the same six fields so the activity stops holding its views.
 */
package com.quabevia.jiazheng.person;

import android.view.View;

import com.quabevia.jiazheng.R;

public class MessageCenterActivity$$ViewBinder<T extends com.quabevia.jiazheng.person.MessageCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Every id must exist in source, since findRequiredView reports a missing one using the quoted
	 * field description.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
		target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
		view = finder.findRequiredView(source, R.id.listview_message, "field 'listviewMessage'");
		target.listviewMessage = finder.castView(view, R.id.listview_message, "field 'listviewMessage'");
		view = finder.findRequiredView(source, R.id.no_data_lin, "field 'no_data_lin'");
		target.no_data_lin = finder.castView(view, R.id.no_data_lin, "field 'no_data_lin'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
		target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
		view = finder.findRequiredView(source, R.id.no_datas_tv, "field 'no_datas_tv'");
		target.no_datas_tv = finder.castView(view, R.id.no_datas_tv, "field 'no_datas_tv'");
		view = finder.findRequiredView(source, R.id.fail_image, "field 'fail_image'");
		target.fail_image = finder.castView(view, R.id.fail_image, "field 'fail_image'");
	}

	/**
	 * Must clear exactly the fields that bind set.
	 */
	@Override public void unbind(T target) {
		target.back_textview = null;
		target.listviewMessage = null;
		target.no_data_lin = null;
		target.progress_bar = null;
		target.no_datas_tv = null;
		target.fail_image = null;
	}
}
