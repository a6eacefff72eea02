/*
 * Assigns MessageDetailActivity's back button, time and content text views from source by id,
 * casting each to its field type. unbind sets those three fields back to null so the activity no
 * longer references the views.
 */
package com.quabevia.jiazheng.person;

import android.view.View;

import com.quabevia.jiazheng.R;

public class MessageDetailActivity$$ViewBinder<T extends com.quabevia.jiazheng.person.MessageDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Every id is required, and a missing one makes the bind fail.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
		target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
		view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
		target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
		view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
		target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
	}

	@Override public void unbind(T target) {
		target.backTextview = null;
		target.messageTime = null;
		target.messageContent = null;
	}
}
