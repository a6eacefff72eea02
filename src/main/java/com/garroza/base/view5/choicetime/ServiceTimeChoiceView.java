/*
 * Shows a dialog with a date wheel and two time wheels, then reports the chosen date and time
 * through IGetServiceDateTime. The constructor inflates the layout, fills the wheels from
 * TimeUtils in init, and shows the dialog at once. Wheel listeners store the selected positions
 * and collectedType in fields, and confirming the dialog lets getChoiceDate read them. Only one
 * time wheel is meant to be visible: today's wheel when the date wheel is on today in a ten-day
 * list, otherwise the whole-day wheel. The callback must be set before the user confirms, because
 * getChoiceDate calls it without a null check.
 */
package com.garroza.base.view5.choicetime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garroza.base.R;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.NumberPicker;
import com.garroza.base.view5.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeChoiceView {

	/**
	 * Date wheel, today's time wheel and whole-day time wheel, in that order.
	 */
	NumberPicker choice_time_left, choice_time_right, choice_all_day_time_right;

	/**
	 * Called with the date, the time, the order type and the date and time joined by a space;
	 * getChoiceDate ignores the returned string.
	 */
	public interface IGetServiceDateTime {
		public String getExecuteOrderInfo(String startTime, String endTime,
				int orderType, String totalTime);
	}

	/**
	 * Must be set right after construction, because the dialog is already showing when the
	 * constructor returns.
	 */
	public IGetServiceDateTime iGetServiceDateTime;

	public void setiGetServiceDateTime(IGetServiceDateTime iGetServiceDateTime) {
		this.iGetServiceDateTime = iGetServiceDateTime;
	}

	private ArrayList<ChoiceDateBean> choiceDates;
	private ArrayList<ChoiceTimeBean> todayChoiceTimes;
	private ArrayList<ChoiceTimeBean> wholeDayChoiceTimes;
	/**
	 * Positions in choiceDates, todayChoiceTimes and wholeDayChoiceTimes; the wheel listeners set
	 * them and getChoiceDate reads them.
	 */
	private int leftChoiceIndex;
	private int choiceTimeRightIndex;
	private int choiceAllDayTimeLeftIndex;
	private String choiceDateString;
	private String choiceTimeString;
	/**
	 * True when the whole-day wheel supplies the time, false when today's wheel does; it decides
	 * which list and which position getChoiceDate uses.
	 */
	private boolean collectedType = false;
	private int order_type = TimeTypeConstant.ORDER_TYPE_BOOKING;
	private Context context;

	private void init(View view) {
		leftChoiceIndex = 0;
		choiceTimeRightIndex = 0;
		choiceAllDayTimeLeftIndex = 0;
		choice_time_left = (NumberPicker) view
				.findViewById(R.id.choice_time_left);
		choice_time_right = (NumberPicker) view
				.findViewById(R.id.choice_time_right);
		choice_all_day_time_right = (NumberPicker) view
				.findViewById(R.id.choice_all_day_time_right);

		// The lists are built once from the clock, so they show the choices as of the moment the
		// dialog opened.
		choiceDates = TimeUtils.getchoiceDate();
		todayChoiceTimes = TimeUtils.getTodayChoiceTimeNoContainHalf();
		wholeDayChoiceTimes = TimeUtils.getWohleDayChoiceTime();
		choice_time_left.setFocusable(true);
		choice_time_left.setFocusableInTouchMode(true);
		// Wheel positions map one to one onto choiceDates entries.
		choice_time_left.setMaxValue(choiceDates.size() - 1);
		choice_time_left.setMinValue(0);
		choice_time_left.setValue(leftChoiceIndex);
		choice_time_left.setWrapSelectorWheel(false);

		// 设置右面全时间段的时间Picker
		setRightAllTimeChoice(choice_all_day_time_right);

		// Ten entries means today is included, because TimeUtils drops today from 17:00 on and
		// leaves nine, so position 0 is today. With nine entries every day lies in the future and
		// the whole-day wheel is used. Since leftChoiceIndex was just set to 0, the ten-entry path
		// here shows today's wheel.
		if (choiceDates.size() == 10) {
			if (leftChoiceIndex > 0) {
				ViewUtils.setVisible(choice_all_day_time_right);
				choice_all_day_time_right.setValue(choiceAllDayTimeLeftIndex);
				collectedType = true;
			} else {
				setRightTodayTimeChoice(choice_time_right);
				collectedType = false;
				ViewUtils.setVisible(choice_time_right);
				choice_time_right.setValue(choiceTimeRightIndex);
			}
		} else {
			collectedType = true;
			ViewUtils.setVisible(choice_all_day_time_right);
			choice_all_day_time_right.setValue(choiceAllDayTimeLeftIndex);
		}
		List list = new ArrayList<String>();
		for (ChoiceDateBean serviceTime : choiceDates) {
			list.add(serviceTime.title);
		}
		String[] leftTimeArr = (String[]) list.toArray(new String[list.size()]);
		choice_time_left.setDisplayedValues(leftTimeArr);
		choice_time_left
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal, EditText edit) {

						leftChoiceIndex = newVal;

						// Same rule as at setup: moving to a later day switches to the whole-day
						// wheel and moving back to today switches to today's wheel. Both time
						// wheels go back to their first item.
						if (choiceDates.size() == 10) {
							if (newVal >= 1) {
								choice_all_day_time_right.setValue(0);
								choice_time_right.setValue(0);
								ViewUtils
										.setVisible(choice_all_day_time_right);
								ViewUtils.setGone(choice_time_right);
								collectedType = true;
							} else {
								collectedType = false;
								choice_time_right.setValue(0);
								choice_all_day_time_right.setValue(0);
								ViewUtils.setVisible(choice_time_right);
								ViewUtils.setGone(choice_all_day_time_right);
							}
						} else {
							collectedType = true;
							choice_all_day_time_right.setValue(0);
							ViewUtils.setVisible(choice_all_day_time_right);
						}

					}
				});

		choice_time_right.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal, EditText edit) {
				// This position indexes todayChoiceTimes, not the whole-day list.
				choiceTimeRightIndex = newVal;
			}
		});

		// 全时间段
		choice_all_day_time_right
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker,
							int oldVal, int newVal, EditText edit) {

						choiceAllDayTimeLeftIndex = newVal;

					}
				});

	}

	// 设置右面全时间段的时间Picker
	public void setRightAllTimeChoice(NumberPicker picker) {
		List list = new ArrayList<String>();

		for (ChoiceTimeBean serviceTime : wholeDayChoiceTimes) {
			list.add(serviceTime.showTitle);
		}
		// Fills the wheel with the whole-day slot titles, 9:00 to 18:00 in half hours, and stops
		// wrap-around at the ends.
		picker.setMinValue(0);
		String[] timeArr = (String[]) list.toArray(new String[list.size()]);
		picker.setMaxValue(timeArr.length - 1);
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.setWrapSelectorWheel(false);
		picker.setDisplayedValues(timeArr);
	}

	// 设置今天的时间的Picker
	public void setRightTodayTimeChoice(NumberPicker picker) {
		List list = new ArrayList<String>();

		for (ChoiceTimeBean serviceTime : todayChoiceTimes) {
			list.add(serviceTime.showTitle);
		}
		picker.setMinValue(0);
		String[] timeArr = (String[]) list.toArray(new String[list.size()]);
		// An empty list would give a maximum of -1, so zero or one entries both keep the maximum
		// at 0.
		if (timeArr.length > 1) {
			picker.setMaxValue(timeArr.length - 1);
		} else {
			picker.setMaxValue(0);
		}
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.setWrapSelectorWheel(false);
		picker.setDisplayedValues(timeArr);
	}

	public void getChoiceDate() {

		// Reset on every confirm so that an earlier immediate order does not carry over.
		order_type = TimeTypeConstant.ORDER_TYPE_BOOKING;
		if (collectedType) {
			// Whole-day case: the date comes from the date wheel and the time from the whole-day
			// list, so "2015-01-03" and "9:30" give "2015-01-03 9:30".
			choiceDateString = choiceDates.get(leftChoiceIndex).currentDate;
			choiceTimeString = wholeDayChoiceTimes
					.get(choiceAllDayTimeLeftIndex).standTime;
			String chooseTotalTime = choiceDateString + " " + choiceTimeString;
			iGetServiceDateTime.getExecuteOrderInfo(choiceDateString,
					choiceTimeString, order_type, chooseTotalTime);
		} else {
			choiceDateString = choiceDates.get(leftChoiceIndex).currentDate;
			choiceTimeString = todayChoiceTimes.get(choiceTimeRightIndex).standTime;
			// A time holding the 小时达 marker built by TimeUtils.get0HourArriveChoiceTimeBean turns
			// the order into an immediate one.
			if (choiceTimeString.contains("小时达")) {
				order_type = TimeTypeConstant.ORDER_TYPE_RIGHT_NOW;
			}
			String chooseTotalTime = choiceDateString + " " + choiceTimeString;
			iGetServiceDateTime.getExecuteOrderInfo(choiceDateString,
					choiceTimeString, order_type, chooseTotalTime);
		}

	}

	private View choiceDate;
	MaterialDialog mMaterialDialog;

	/**
	 * Builds the dialog and shows it at once. Confirm dismisses it and then reports the choice;
	 * cancel only dismisses it.
	 */
	public ServiceTimeChoiceView(Context context) {

		choiceDate = LayoutInflater.from(context).inflate(
				R.layout.popup_picker_time, null);
		init(choiceDate);
		mMaterialDialog = new MaterialDialog(context);
		mMaterialDialog.setCanceledOnTouchOutside(true);
		mMaterialDialog
				.setView(choiceDate)
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						mMaterialDialog.dismiss();
						getChoiceDate();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						mMaterialDialog.dismiss();
					}
				}).show();

	}

}
