/*
 * Looks up the seven views of one tool row by id: image, title, money, minus and plus buttons,
 * count and content. It assigns them to the holder, and unbind sets them back to null. Each lookup
 * is required, so a row layout missing any of these ids makes bind fail with the quoted field name
 * in the message.
 */
package com.quabevia.jiazheng.orderjiazheng.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

public class ToolAadpter$ViewHolder$$ViewBinder<T extends ToolAadpter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * castView turns each View into the field's type, so in the layout jianTool and jiaTool must be
   * ImageViews and the other ids must match their declared types.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_image, "field 'toolImage'");
    target.toolImage = finder.castView(view, R.id.tool_image, "field 'toolImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.jian_tool, "field 'jianTool'");
    target.jianTool = finder.castView(view, R.id.jian_tool, "field 'jianTool'");
    view = finder.findRequiredView(source, R.id.tool_count, "field 'toolCount'");
    target.toolCount = finder.castView(view, R.id.tool_count, "field 'toolCount'");
    view = finder.findRequiredView(source, R.id.jia_tool, "field 'jiaTool'");
    target.jiaTool = finder.castView(view, R.id.jia_tool, "field 'jiaTool'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.toolImage = null;
    target.title = null;
    target.money = null;
    target.jianTool = null;
    target.toolCount = null;
    target.jiaTool = null;
    target.content = null;
  }
}
