/*
 * Fills ReserverVideoActivity's eleven view fields from the inflated layout and clears them again.
 * bind looks up each id as a required view, so a missing one fails and reports the quoted field
 * name. castView then converts each view to the field's declared type, and unbind sets the same
 * eleven fields back to null so the activity no longer holds the views.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ReserverVideoActivity$$ViewBinder<T extends ReserverVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. Every lookup is required, so a layout lacking any of these
   * ids fails during binding instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
    target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage'");
    target.videoImage = finder.castView(view, R.id.video_image, "field 'videoImage'");
    view = finder.findRequiredView(source, R.id.play_video, "field 'playVideo'");
    target.playVideo = finder.castView(view, R.id.play_video, "field 'playVideo'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.video_layout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.loading_bar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loading_bar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned; after this, any use of them in the activity sees
   * null.
   */
  @Override public void unbind(T target) {
    target.backTextview = null;
    target.title = null;
    target.tabs = null;
    target.pager = null;
    target.videoImage = null;
    target.playVideo = null;
    target.contentLayout = null;
    target.videoLayout = null;
    target.titleLayout = null;
    target.loadingBar = null;
    target.rootLayout = null;
  }
}
