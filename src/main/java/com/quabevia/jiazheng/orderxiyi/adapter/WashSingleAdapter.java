/*
 * Lists washable goods from a supplied list, showing each with its image, first listed price and
 * count, and shows or hides the plus/minus controls according to how the good is priced. Clicks go
 * to separate listener classes that receive this adapter and the good. addToCartAnimation flies a
 * small image from a given view toward the activity's gouwu_image, on a layer added to the
 * window's decor view. showSquareDialog builds an area entry dialog whose buttons are also wired
 * to listener objects.
 */
package com.quabevia.jiazheng.orderxiyi.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderxiyi.WashGoodActivity;

import java.util.List;

public class WashSingleAdapter extends BaseAdapter {

	WashGoodActivity activity;
	private List<GoodsBean> goods;
	/**
	 * Holds the layer most recently created by addToCartAnimation; each call replaces it with a
	 * newly added layer.
	 */
	private ViewGroup overlay;

	/**
	 * The Context must be a WashGoodActivity or the cast throws. The list is kept by reference, so
	 * changes made to it appear after notifyDataSetChanged.
	 */
	public WashSingleAdapter(Context activity, List<GoodsBean> goods) {
		super();
		this.activity = (WashGoodActivity) activity;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_wash_single, null);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		} else
			viewholder = (ViewHolder) convertView.getTag();

		final GoodsBean bean = goods.get(position);

		viewholder.washName.setText(bean.pname);
		// unitprice_show must hold at least one entry, because only its first price is shown.
		viewholder.goodPrice.setText("￥" + bean.unitprice_show.get(0).price);
		viewholder.zxCountTv.setText("" + bean.count);

		Glide.with(activity).load(bean.imagesmall).into(viewholder.goodImage);
		// All three count controls start hidden because the row may be recycled from another good.
		ViewUtils.setInVisible(viewholder.jianImageGood);
		ViewUtils.setInVisible(viewholder.jiaImageGood);
		ViewUtils.setInVisible(viewholder.zxCountTv);
		// Goods priced per 平米 show only the plus button, and only while square is empty, so once
		// an area is set no control is shown. Other goods show only plus at count 0, and otherwise
		// plus, count and minus; a count of 2, for example, shows all three.
		if ("平米".equals(bean.valuationunitname)) {
			if (StringUtils.StringIsEmpty(bean.square)) {// 没有数据添加按钮
				ViewUtils.setVisible(viewholder.jiaImageGood);
			}
		} else {// 单件
			if (bean.count == 0) {// 没有数据
				ViewUtils.setVisible(viewholder.jiaImageGood);
			} else {// 有数据展示
				ViewUtils.setVisible(viewholder.jianImageGood);
				ViewUtils.setVisible(viewholder.jiaImageGood);
				ViewUtils.setVisible(viewholder.zxCountTv);
			}
		}

		// 按钮点击事件
		viewholder.jiaImageGood.setOnClickListener(new AddGoodClickListener2(WashSingleAdapter.this, bean));
		viewholder.jianImageGood.setOnClickListener(new SubtractGoodClickListener(WashSingleAdapter.this, bean));

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.good_image)
		ImageView goodImage;
		@Bind(R.id.wash_name)
		TextView washName;
		@Bind(R.id.good_price)
		TextView goodPrice;
		@Bind(R.id.jian_image_good)
		ImageView jianImageGood;
		@Bind(R.id.zx_count_tv)
		TextView zxCountTv;
		@Bind(R.id.jia_image_good)
		ImageView jiaImageGood;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Shows the area dialog with the good's current square prefilled and min_value in the title.
	 * OK and Cancel get listener objects holding the dialog, and OK also gets the EditText, the
	 * good and the given view.
	 */
	private void showSquareDialog(final GoodsBean good, final View view) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.area_dialog_layout, null);

		final EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
		Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.title);
		tvTitle.setText("请输入面积(" + good.min_value + "平米起订)");
		editText.setText(good.square);
		builder.setView(dialogView);
		builder.create();
		final AlertDialog alertDialog = builder.show();

		btnOk.setOnClickListener(new SquareConfirmClickListener(WashSingleAdapter.this,editText,good,alertDialog, view));

		btnCancel.setOnClickListener(new SquareCancelClickListener(WashSingleAdapter.this, alertDialog));
	}

	/**
	 * 从被点击的view位置向购物车方向播放一个小图片的飞行动画
	 */
	final void addToCartAnimation(View view) {
		// The window coordinates of the given view are the flight's starting point.
		final int[] cartLocation = new int[2];
		view.getLocationInWindow(cartLocation);// 获取商品图标位置

		final ImageView localImageView = new ImageView(activity);
		localImageView.setImageResource(R.drawable.unread_count_bg);// 设置图片
		this.overlay = null;
		this.overlay = createOverlay();// 动态创建一个Layout
		this.overlay.addView(localImageView);// 将图片添加到动画层中
		View animView = placeOverlayView(localImageView, cartLocation);// 设置图片在动画层中的位置

		int[] shopCartLocation = new int[2];
		activity.gouwu_image.getLocationInWindow(shopCartLocation);// 获取购物车的位置
		// The horizontal move always ends at window x 120: starting from x 600, the offset is
		// -480. The vertical move brings the image level with the cart icon's top; for example,
		// start y 300 and cart y 1700 give +1400.
		int offsetX = 0 - cartLocation[0] + 120;// 水平方向的偏移量
		int offsetY = shopCartLocation[1] - cartLocation[1];// 竖直方向的偏移量

		TranslateAnimation flyAnim = new TranslateAnimation(0.0F, offsetX, 0.0F, 0.0F);// 水平方向动画
		flyAnim.setInterpolator(new LinearInterpolator());// 设置插值器
		flyAnim.setRepeatCount(0);// 重复次数
		flyAnim.setFillAfter(true);// 动画结束后停留位置

		TranslateAnimation flyAnim2 = new TranslateAnimation(0.0F, 0.0F, 0.0F, offsetY);// 竖直方向动画
		flyAnim2.setInterpolator(new AccelerateInterpolator());
		flyAnim2.setRepeatCount(0);
		flyAnim.setFillAfter(true);

		// With shareInterpolator false, each animation keeps its own interpolator, so the image
		// moves sideways at a steady speed while falling ever faster, tracing a curve. setDuration
		// on the set applies 500 ms to both.
		AnimationSet localAnimationSet = new AnimationSet(false);
		localAnimationSet.setFillAfter(false);
		localAnimationSet.addAnimation(flyAnim2);
		localAnimationSet.addAnimation(flyAnim);
		localAnimationSet.setDuration(500L);// 动画时间

		animView.startAnimation(localAnimationSet);
		// The listener receives the flying image view that was added to the overlay.
		localAnimationSet.setAnimationListener(new FlyAnimationListener(WashSingleAdapter.this, localImageView));

	}

	/**
	 * 创建动画层
	 */
	private ViewGroup createOverlay() {
		// Adding the layer to the decor view puts it over the activity's content, so margins
		// inside it line up with window coordinates. The transparent background keeps it from
		// covering what lies beneath.
		ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
		LinearLayout overlay = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(lp);
		overlay.setId(0);
		overlay.setBackgroundResource(android.R.color.transparent);
		viewGroup.addView(overlay);
		return overlay;
	}

	/**
	 * 将需要动画的view添加到动画层, 并设置起点
	 */
	private View placeOverlayView(View view, int[] start_locatinotn) {
		// The start position is set with left and top margins inside the overlay LinearLayout; the
		// same view is returned so the caller can animate it directly.
		int x = start_locatinotn[0];
		int y = start_locatinotn[1];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

}
