/*
 * Connects the five view fields of a SuggestionReturnActivity to its layout and clears them on
 * unbind. bind finds each required id in source, casts it to the field's type and stores it. A
 * missing id or a wrong widget class stops binding with that field's description. unbind sets the
 * same five fields back to null.
 */
package com.quabevia.jiazheng.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class SuggestionReturnActivity$$ViewBinder<T extends SuggestionReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These first two ids also appear in the more-info binder, but each lookup searches only the
    // source passed in here.
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.iv_more_info_right, "field 'ivMoreInfoRight'");
    target.ivMoreInfoRight = finder.castView(view, R.id.iv_more_info_right, "field 'ivMoreInfoRight'");
    view = finder.findRequiredView(source, R.id.et_suggestion_return_content, "field 'etSuggestionReturnContent'");
    target.etSuggestionReturnContent = finder.castView(view, R.id.et_suggestion_return_content, "field 'etSuggestionReturnContent'");
    view = finder.findRequiredView(source, R.id.tv_suggestion_return_limit, "field 'tvSuggestionReturnLimit'");
    target.tvSuggestionReturnLimit = finder.castView(view, R.id.tv_suggestion_return_limit, "field 'tvSuggestionReturnLimit'");
    view = finder.findRequiredView(source, R.id.tv_suggestion_return_commit, "field 'tvSuggestionReturnCommit'");
    target.tvSuggestionReturnCommit = finder.castView(view, R.id.tv_suggestion_return_commit, "field 'tvSuggestionReturnCommit'");
  }

  /**
   * After this runs, the click listeners and the text watcher would see null fields.
   */
  @Override
  public void unbind(T target) {
    target.back_textview = null;
    target.ivMoreInfoRight = null;
    target.etSuggestionReturnContent = null;
    target.tvSuggestionReturnLimit = null;
    target.tvSuggestionReturnCommit = null;
  }
}
