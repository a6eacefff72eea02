/*
 * Connects each view field of a MoreInfoActivity to its layout and clears the fields again. bind
 * looks up one required view per id in the given source through the Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same fifteen fields back to
 * null. The description strings name the field each id belongs to, so a missing view or a wrong
 * cast can be reported by field. bind needs the layout to be in place already, and after unbind
 * every one of these fields reads as null.
 */
package com.quabevia.jiazheng.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * T is bounded by the activity, so this binder also serves its subclasses. The fields it writes
 * have no access modifier, so this class must stay in the same package to assign them.
 */
public class MoreInfoActivity$$ViewBinder<T extends MoreInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view only until it is cast into its field.
    View view;
    // findRequiredView fails instead of returning null when the id is not in source. A layout
    // missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.iv_more_info_right, "field 'ivMoreInfoRight'");
    // castView converts to the field's type by inference. If the layout declares a different
    // widget class for this id, binding fails here with the field's description.
    target.ivMoreInfoRight = finder.castView(view, R.id.iv_more_info_right, "field 'ivMoreInfoRight'");
    view = finder.findRequiredView(source, R.id.layout_more_info_answer_helps, "field 'layoutMoreInfoAnswerHelps'");
    target.layoutMoreInfoAnswerHelps = finder.castView(view, R.id.layout_more_info_answer_helps, "field 'layoutMoreInfoAnswerHelps'");
    view = finder.findRequiredView(source, R.id.layout_more_info_user_terms, "field 'layoutMoreInfoUserTerms'");
    target.layoutMoreInfoUserTerms = finder.castView(view, R.id.layout_more_info_user_terms, "field 'layoutMoreInfoUserTerms'");
    view = finder.findRequiredView(source, R.id.layout_more_info_company_profile, "field 'layoutMoreInfoCompanyProfile'");
    target.layoutMoreInfoCompanyProfile = finder.castView(view, R.id.layout_more_info_company_profile, "field 'layoutMoreInfoCompanyProfile'");
    view = finder.findRequiredView(source, R.id.layout_more_info_suggestion_return, "field 'layoutMoreInfoSuggestionReturn'");
    target.layoutMoreInfoSuggestionReturn = finder.castView(view, R.id.layout_more_info_suggestion_return, "field 'layoutMoreInfoSuggestionReturn'");
    view = finder.findRequiredView(source, R.id.layout_more_info_hot_line, "field 'layoutMoreInfoHotLine'");
    target.layoutMoreInfoHotLine = finder.castView(view, R.id.layout_more_info_hot_line, "field 'layoutMoreInfoHotLine'");
    view = finder.findRequiredView(source, R.id.layout_more_info_official_website, "field 'layoutMoreInfoOfficialWebsite'");
    target.layoutMoreInfoOfficialWebsite = finder.castView(view, R.id.layout_more_info_official_website, "field 'layoutMoreInfoOfficialWebsite'");
    // Field names follow the activity's declarations as they stand, mixed case and underscores
    // alike. Renaming a field there needs the same change in both bind and unbind.
    view = finder.findRequiredView(source, R.id.score_layout, "field 'score_layout'");
    target.score_layout = finder.castView(view, R.id.score_layout, "field 'score_layout'");
    view = finder.findRequiredView(source, R.id.inspect_update_version, "field 'inspect_update_version'");
    target.inspect_update_version = finder.castView(view, R.id.inspect_update_version, "field 'inspect_update_version'");
    view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
    target.back_textview = finder.castView(view, R.id.back_textview, "field 'back_textview'");
    view = finder.findRequiredView(source, R.id.version_name, "field 'version_name'");
    target.version_name = finder.castView(view, R.id.version_name, "field 'version_name'");
    view = finder.findRequiredView(source, R.id.title_more, "field 'title_more'");
    target.title_more = finder.castView(view, R.id.title_more, "field 'title_more'");
    view = finder.findRequiredView(source, R.id.qudao_tv, "field 'qudao_tv'");
    target.qudao_tv = finder.castView(view, R.id.qudao_tv, "field 'qudao_tv'");
    view = finder.findRequiredView(source, R.id.bill_layout, "field 'billLayout'");
    target.billLayout = finder.castView(view, R.id.bill_layout, "field 'billLayout'");
    view = finder.findRequiredView(source, R.id.message_center_layout, "field 'messageCenterLayout'");
    target.messageCenterLayout = finder.castView(view, R.id.message_center_layout, "field 'messageCenterLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's references to the views. Any code that reads these
    // fields after unbind gets null.
    target.ivMoreInfoRight = null;
    target.layoutMoreInfoAnswerHelps = null;
    target.layoutMoreInfoUserTerms = null;
    target.layoutMoreInfoCompanyProfile = null;
    target.layoutMoreInfoSuggestionReturn = null;
    target.layoutMoreInfoHotLine = null;
    target.layoutMoreInfoOfficialWebsite = null;
    target.score_layout = null;
    target.inspect_update_version = null;
    target.back_textview = null;
    target.version_name = null;
    target.title_more = null;
    target.qudao_tv = null;
    target.billLayout = null;
    target.messageCenterLayout = null;
  }
}
