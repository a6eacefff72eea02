/*
 * Copies the four views of one combo item row into a ComboAdapter.ViewHolder and clears them
 * again. ButterKnife.bind finds this class by the holder's class name and calls bind with the row
 * view as source, and bind looks up each id and casts it to the field's type.
 */
package com.quabevia.jiazheng.recharge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ComboAdapter$ViewHolder$$ViewBinder<T extends ComboAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView throws if the id is absent from the row, and castView
   * throws if the view is not the field's type. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_combo_info_layout, "field 'itemComboInfoLayout'");
    target.itemComboInfoLayout = (LinearLayout) finder.castView(view, R.id.item_combo_info_layout, "field 'itemComboInfoLayout'");
    view = finder.findRequiredView(source, R.id.img_item_combo_info, "field 'imgItemComboInfo'");
    target.imgItemComboInfo = (ImageView) finder.castView(view, R.id.img_item_combo_info, "field 'imgItemComboInfo'");
    view = finder.findRequiredView(source, R.id.item_combo_info_rechargeMoney, "field 'itemComboInfoRechargeMoney'");
    target.itemComboInfoRechargeMoney = (TextView) finder.castView(view, R.id.item_combo_info_rechargeMoney, "field 'itemComboInfoRechargeMoney'");
    view = finder.findRequiredView(source, R.id.item_combo_info_giveMoney, "field 'itemComboInfoGiveMoney'");
    target.itemComboInfoGiveMoney = (TextView) finder.castView(view, R.id.item_combo_info_giveMoney, "field 'itemComboInfoGiveMoney'");
  }

  /**
   * Drops the holder's references so the row's views can be released; the fields stay null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.itemComboInfoLayout = null;
    target.imgItemComboInfo = null;
    target.itemComboInfoRechargeMoney = null;
    target.itemComboInfoGiveMoney = null;
  }
}
