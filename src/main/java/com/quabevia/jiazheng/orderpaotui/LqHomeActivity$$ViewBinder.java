/*
 * Connects each of LqHomeActivity's thirteen bound view fields to the view with the matching
 * resource id, and later sets all of them back to null. The fields get their values only in bind,
 * so the activity may touch them only after it has run. unbind undoes every assignment bind made,
 * which leaves the activity holding no view references.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class LqHomeActivity$$ViewBinder<T extends LqHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'");
        target.backTextview = finder.castView(view, R.id.back_textview, "field 'backTextview'");
        view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
        target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
        view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.index_view_flow, "field 'indexViewFlow'");
        target.indexViewFlow = finder.castView(view, R.id.index_view_flow, "field 'indexViewFlow'");
        view = finder.findRequiredView(source, R.id.index_viewflowindic, "field 'indexViewflowindic'");
        target.indexViewflowindic = finder.castView(view, R.id.index_viewflowindic, "field 'indexViewflowindic'");
        view = finder.findRequiredView(source, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
        target.indexShowBannerFl = finder.castView(view, R.id.index_show_banner_fl, "field 'indexShowBannerFl'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.niu_icon, "field 'niuIcon'");
        target.niuIcon = finder.castView(view, R.id.niu_icon, "field 'niuIcon'");
        view = finder.findRequiredView(source, R.id.fail_tv, "field 'failTv'");
        target.failTv = finder.castView(view, R.id.fail_tv, "field 'failTv'");
        view = finder.findRequiredView(source, R.id.no_datas, "field 'noDatas'");
        target.noDatas = finder.castView(view, R.id.no_datas, "field 'noDatas'");
        view = finder.findRequiredView(source, R.id.paotui_introduce, "field 'paotui_introduce'");
        target.paotui_introduce = finder.castView(view, R.id.paotui_introduce, "field 'paotui_introduce'");
    }

    @Override
    public void unbind(T target) {
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.gridview = null;
        target.listview = null;
        target.indexViewFlow = null;
        target.indexViewflowindic = null;
        target.indexShowBannerFl = null;
        target.scrollView = null;
        target.niuIcon = null;
        target.failTv = null;
        target.noDatas = null;
        target.paotui_introduce = null;
    }
}
