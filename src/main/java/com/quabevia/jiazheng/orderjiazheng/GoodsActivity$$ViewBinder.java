/*
 * Connects GoodsActivity's nine view fields to its layout and releases them again: bind finds each
 * view by id in the source, casts it to the field type and stores it on the target, and unbind
 * nulls the same nine fields. The tab strip and pager found here are later wired together by the
 * activity when goods arrive.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garroza.base.view.PagerSlidingTabStrip;
import com.quabevia.jiazheng.R;

public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id or a view of another class makes binding fail at once, for example if tabs were
     * not a PagerSlidingTabStrip, rather than leaving a null field to fail later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_textview, "field 'back_textview'");
        target.back_textview = (TextView) finder.castView(view, R.id.back_textview, "field 'back_textview'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.load_fail, "field 'loadFail'");
        target.loadFail = (TextView) finder.castView(view, R.id.load_fail, "field 'loadFail'");
        view = finder.findRequiredView(source, R.id.load_fail_layout, "field 'loadFailLayout'");
        target.loadFailLayout = (LinearLayout) finder.castView(view, R.id.load_fail_layout, "field 'loadFailLayout'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = (LinearLayout) finder.castView(view, R.id.content_view, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.swich_city, "field 'swichCity'");
        target.swichCity = (TextView) finder.castView(view, R.id.swich_city, "field 'swichCity'");
        view = finder.findRequiredView(source, R.id.swich_city_layout, "field 'swichCityLayout'");
        target.swichCityLayout = (LinearLayout) finder.castView(view, R.id.swich_city_layout, "field 'swichCityLayout'");
    }

    /**
     * Keep in step with bind; after this call the activity's view fields are null and must not be
     * touched.
     */
    @Override public void unbind(T target) {
        target.back_textview = null;
        target.title = null;
        target.tabs = null;
        target.pager = null;
        target.loadFail = null;
        target.loadFailLayout = null;
        target.contentView = null;
        target.swichCity = null;
        target.swichCityLayout = null;
    }
}
