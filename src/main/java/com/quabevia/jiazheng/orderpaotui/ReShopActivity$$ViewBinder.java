/*
 * Connects each of ReShopActivity's twenty-five view fields to the view found under its resource
 * ID in a given source, and later clears them again. ButterKnife calls bind with a Finder that
 * knows how to look views up in that source, then calls unbind when the bindings are released. The
 * two methods cover the same fields, so a field added to one must also be added to the other. Each
 * lookup passes the field's name in a description string, which ButterKnife puts in its error
 * message when a view is absent or has the wrong type.
 */
package com.quabevia.jiazheng.orderpaotui;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

/**
 * The type bound lets this binder serve ReShopActivity or a subclass of it, because it only
 * assigns fields reached through a target of that type.
 */
public class ReShopActivity$$ViewBinder<T extends com.quabevia.jiazheng.orderpaotui.ReShopActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fields are assigned in the listed order, and every lookup is required. So the first ID
     * missing from the layout stops binding with an exception and leaves the later fields
     * unassigned. The layout therefore has to contain all twenty-five IDs.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView returns a plain View, and castView converts it to the field's declared
        // type, here TextView. A layout widget whose type differs from the field's type fails at
        // this step rather than later in the activity.
        target.backTextview = finder.castView((View) finder.findRequiredView(source, R.id.back_textview, "field 'backTextview'"), R.id.back_textview, "field 'backTextview'");
        target.topTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle'"), R.id.top_title, "field 'topTitle'");
        target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.goodsNameImage = finder.castView((View) finder.findRequiredView(source, R.id.goods_name_image, "field 'goodsNameImage'"), R.id.goods_name_image, "field 'goodsNameImage'");
        target.goodsName = finder.castView((View) finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'"), R.id.goods_name, "field 'goodsName'");
        target.goodsNameLayout = finder.castView((View) finder.findRequiredView(source, R.id.goods_name_layout, "field 'goodsNameLayout'"), R.id.goods_name_layout, "field 'goodsNameLayout'");
        target.addressChooseImage = finder.castView((View) finder.findRequiredView(source, R.id.address_choose_image, "field 'addressChooseImage'"), R.id.address_choose_image, "field 'addressChooseImage'");
        target.addressChoose = finder.castView((View) finder.findRequiredView(source, R.id.address_choose, "field 'addressChoose'"), R.id.address_choose, "field 'addressChoose'");
        target.addressChooseLayout = finder.castView((View) finder.findRequiredView(source, R.id.address_choose_layout, "field 'addressChooseLayout'"), R.id.address_choose_layout, "field 'addressChooseLayout'");
        target.addressImage = finder.castView((View) finder.findRequiredView(source, R.id.address_image, "field 'addressImage'"), R.id.address_image, "field 'addressImage'");
        target.address = finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.addressLayout = finder.castView((View) finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'"), R.id.address_layout, "field 'addressLayout'");
        target.nextBtn = finder.castView((View) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'"), R.id.next_btn, "field 'nextBtn'");
        target.deliveryTime = finder.castView((View) finder.findRequiredView(source, R.id.delivery_time, "field 'deliveryTime'"), R.id.delivery_time, "field 'deliveryTime'");
        target.deliveryTimeLayout = finder.castView((View) finder.findRequiredView(source, R.id.delivery_time_layout, "field 'deliveryTimeLayout'"), R.id.delivery_time_layout, "field 'deliveryTimeLayout'");
        target.deliveryMoney = finder.castView((View) finder.findRequiredView(source, R.id.delivery_money, "field 'deliveryMoney'"), R.id.delivery_money, "field 'deliveryMoney'");
        target.deliveryDistance = finder.castView((View) finder.findRequiredView(source, R.id.delivery_distance, "field 'deliveryDistance'"), R.id.delivery_distance, "field 'deliveryDistance'");
        target.delivery_address_endimage_cancel = finder.castView((View) finder.findRequiredView(source, R.id.delivery_address_endimage_cancel, "field 'delivery_address_endimage_cancel'"), R.id.delivery_address_endimage_cancel, "field 'delivery_address_endimage_cancel'");
        target.delivery_address_endimage = finder.castView((View) finder.findRequiredView(source, R.id.delivery_address_endimage, "field 'delivery_address_endimage'"), R.id.delivery_address_endimage, "field 'delivery_address_endimage'");
        target.add_remarks = finder.castView((View) finder.findRequiredView(source, R.id.add_remarks, "field 'add_remarks'"), R.id.add_remarks, "field 'add_remarks'");
        target.delivery_money_layout = finder.castView((View) finder.findRequiredView(source, R.id.delivery_money_layout, "field 'delivery_money_layout'"), R.id.delivery_money_layout, "field 'delivery_money_layout'");
        target.rate_des = finder.castView((View) finder.findRequiredView(source, R.id.rate_des, "field 'rate_des'"), R.id.rate_des, "field 'rate_des'");
        target.rate_layout = finder.castView((View) finder.findRequiredView(source, R.id.rate_layout, "field 'rate_layout'"), R.id.rate_layout, "field 'rate_layout'");
        target.delivery_money_des = finder.castView((View) finder.findRequiredView(source, R.id.delivery_money_des, "field 'delivery_money_des'"), R.id.delivery_money_des, "field 'delivery_money_des'");
        target.rate = finder.castView((View) finder.findRequiredView(source, R.id.rate, "field 'rate'"), R.id.rate, "field 'rate'");
    }

    /**
     * Releases the views by setting to null every field that bind assigned, so the activity stops
     * holding the view tree. Code that touches these fields after unbinding will find null.
     */
    @Override
    public void unbind(T target) {
        // Each line mirrors a line in bind; keep the two lists in step.
        target.backTextview = null;
        target.topTitle = null;
        target.topLayout = null;
        target.goodsNameImage = null;
        target.goodsName = null;
        target.goodsNameLayout = null;
        target.addressChooseImage = null;
        target.addressChoose = null;
        target.addressChooseLayout = null;
        target.addressImage = null;
        target.address = null;
        target.addressLayout = null;
        target.nextBtn = null;
        target.deliveryTime = null;
        target.deliveryTimeLayout = null;
        target.deliveryMoney = null;
        target.deliveryDistance = null;
        target.delivery_address_endimage_cancel = null;
        target.delivery_address_endimage = null;
        target.add_remarks = null;
        target.delivery_money_layout = null;
        target.rate_des = null;
        target.rate_layout = null;
        target.delivery_money_des = null;
        target.rate = null;
    }
}
