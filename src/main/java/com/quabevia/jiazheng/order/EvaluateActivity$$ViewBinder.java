/*
 * Binds sixteen view fields of the evaluation screen to views found by id in a given source, and
 * clears them again later. bind looks up each id through the finder's required lookup, which fails
 * if the layout has no such id. It then casts the found view to the field's declared type, and the
 * quoted field name is what the finder reports if either step fails. unbind sets the same sixteen
 * fields back to null, so the target stops holding views once it runs. Each id here must match
 * both a view in the layout and the field it is assigned to.
 */
package com.quabevia.jiazheng.order;

import android.view.View;

import com.quabevia.jiazheng.R;

public class EvaluateActivity$$ViewBinder<T extends com.quabevia.jiazheng.order.EvaluateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The activity passes itself as both target and source. The lookups run in order, so the first
     * missing or wrongly typed view stops binding and leaves every field after it unset.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each line names the id and the field label twice, once for the lookup and once for the
        // cast, so renaming a field or an id means changing both places on its line.
        target.employeeNo = finder.castView((View) finder.findRequiredView(source, R.id.employee_no, "field 'employeeNo'"), R.id.employee_no, "field 'employeeNo'");
        target.serviceProject = finder.castView((View) finder.findRequiredView(source, R.id.service_project, "field 'serviceProject'"), R.id.service_project, "field 'serviceProject'");
        target.serviceDate = finder.castView((View) finder.findRequiredView(source, R.id.service_date, "field 'serviceDate'"), R.id.service_date, "field 'serviceDate'");
        target.satisfiedViewgroup = finder.castView((View) finder.findRequiredView(source, R.id.satisfied_viewgroup, "field 'satisfiedViewgroup'"), R.id.satisfied_viewgroup, "field 'satisfiedViewgroup'");
        target.evaluateSelect = finder.castView((View) finder.findRequiredView(source, R.id.evaluate_select, "field 'evaluateSelect'"), R.id.evaluate_select, "field 'evaluateSelect'");
        target.commit = finder.castView((View) finder.findRequiredView(source, R.id.commit, "field 'commit'"), R.id.commit, "field 'commit'");
        target.remarks_content = finder.castView((View) finder.findRequiredView(source, R.id.remarks_content, "field 'remarks_content'"), R.id.remarks_content, "field 'remarks_content'");
        target.backTextview = finder.castView((View) finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'"), R.id.back_textview, "field 'backTextview'");
        target.topTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'"), R.id.top_title, "field 'topTitle'");
        target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.acceptanceOpinion = finder.castView((View) finder.findRequiredView(source, R.id.acceptance_opinion, "field 'acceptanceOpinion'"), R.id.acceptance_opinion, "field 'acceptanceOpinion'");
        target.acceptanceOpinionGridview = finder.castView((View) finder.findRequiredView(source, R.id.acceptance_opinion_gridview, "field 'acceptanceOpinionGridview'"), R.id.acceptance_opinion_gridview, "field 'acceptanceOpinionGridview'");
        target.acceptanceOpinionLayout = finder.castView((View) finder.findRequiredView(source, R.id.acceptance_opinion_layout, "field 'acceptanceOpinionLayout'"), R.id.acceptance_opinion_layout, "field 'acceptanceOpinionLayout'");
        target.propertyTitle = finder.castView((View) finder.findRequiredView(source, R.id.property_title, "field 'propertyTitle'"), R.id.property_title, "field 'propertyTitle'");
        target.propertyListview = finder.castView((View) finder.findRequiredView(source, R.id.property_listview, "field 'propertyListview'"), R.id.property_listview, "field 'propertyListview'");
        target.propertyLayout = finder.castView((View) finder.findRequiredView(source, R.id.property_layout, "field 'propertyLayout'"), R.id.property_layout, "field 'propertyLayout'");
    }

    /**
     * Nulls exactly the fields that bind assigns; a field added to bind without a matching line
     * here would keep its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.employeeNo = null;
        target.serviceProject = null;
        target.serviceDate = null;
        target.satisfiedViewgroup = null;
        target.evaluateSelect = null;
        target.commit = null;
        target.remarks_content = null;
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.acceptanceOpinion = null;
        target.acceptanceOpinionGridview = null;
        target.acceptanceOpinionLayout = null;
        target.propertyTitle = null;
        target.propertyListview = null;
        target.propertyLayout = null;
    }
}
