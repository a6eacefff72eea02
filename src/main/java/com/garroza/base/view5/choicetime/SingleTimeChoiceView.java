/*
 * Shows a dialog with one wheel over strings supplied by the caller, and reports the confirmed
 * string and its position through IGetServiceSingleDateTime. The constructor stores the array,
 * fills the wheel in init and shows the dialog. Only after that does it attach the listener that
 * keeps the wheel position in index.
 */
package com.garroza.base.view5.choicetime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.garroza.base.R;
import com.garroza.base.view.NumberPicker;
import com.garroza.base.view5.MaterialDialog;

public class SingleTimeChoiceView {

	NumberPicker choice_time_left;
	
	private String[] values = null;
	public interface IGetServiceSingleDateTime {
		public String getExecuteOrderInfo(String value,int index);
	}

	public IGetServiceSingleDateTime iGetServiceDateTime;

	public void setiGetServiceDateTime(IGetServiceSingleDateTime iGetServiceDateTime) {
		this.iGetServiceDateTime = iGetServiceDateTime;
	}
	
	/**
	 * The position last reported by the wheel listener; if the wheel is never moved it stays 0,
	 * and confirm then reports values[0].
	 */
	private int index = 0;
		
	private void init(View view) {
		choice_time_left = (NumberPicker) view
				.findViewById(R.id.choice_time_left);

		choice_time_left.setFocusable(true);
		choice_time_left.setFocusableInTouchMode(true);
		// values must be non-null and non-empty, since the maximum is values.length - 1.
		choice_time_left.setMaxValue(values.length - 1);
		choice_time_left.setMinValue(0);
		choice_time_left.setWrapSelectorWheel(false);
		choice_time_left.setDisplayedValues(values);
		
	}

	public void getChoiceDate() {
		
        String value = values[index];
        // The callback must be set before the user confirms, or this call fails.
        iGetServiceDateTime.getExecuteOrderInfo(value,index);
	}

	private View choiceDate;
	MaterialDialog mMaterialDialog;

	public SingleTimeChoiceView(Context context,String[] values) {
		this.values = values;
		choiceDate = LayoutInflater.from(context).inflate(
				R.layout.single_time_picker_time, null);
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
		
		
		choice_time_left
		.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker,
					int oldVal, int newVal, EditText edit) {
				
				index = newVal;
				
			}
		});

	}

}
