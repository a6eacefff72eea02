/*
 * Feeds a list of saved addresses to a list view. Each row is inflated once, its views are held in
 * a ViewHolder stored as the row's tag, and the row is reused for later positions. getView writes
 * the contact, phone, address and a courtesy title into the row. It also gives the row's delete
 * and modify buttons listeners that carry this adapter and the row's bean.
 */
package com.quabevia.jiazheng.address.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quabevia.jiazheng.R;

import java.util.List;

public class OftenUseAddressAdapter extends BaseAdapter {
	private List<UserAddressBean> addresses;
	Activity activity;
	public OftenUseAddressAdapter( Activity activity,List<UserAddressBean> addresses) {
		this.activity = activity;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it names a slot in the list rather than a particular address.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.often_use_address_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		UserAddressBean bean = addresses.get(position);
		if(bean!=null){
			holder.mUserAddress.setText(bean.address);
			holder.mUserName.setText(bean.contacts);
			holder.mUserPhoneNumber.setText(bean.mobile);
			// A sex of 1 shows the title for men and 2 shows the one for women; any other value
			// writes no title.
			if(bean.sex==1){
				holder.mUserSex.setText("先生");
			}else if(bean.sex==2){
				holder.mUserSex.setText("女士");
			}
			// New listeners are set on every call, so a recycled row's buttons always act on the
			// bean now shown rather than the one it showed before.
			holder.address_delete.setOnClickListener(new DeleteAddressListener(this, bean));
			holder.address_modify.setOnClickListener(new ModifyAddressListener(this, bean));
		}
		return convertView;
	}
	static class ViewHolder{
		@Bind(R.id.user_name) TextView mUserName;
		@Bind(R.id.user_phone_number) TextView mUserPhoneNumber;
		@Bind(R.id.user_address) TextView mUserAddress;
		@Bind(R.id.user_sex) TextView mUserSex;
		@Bind(R.id.address_delete) TextView address_delete;
		@Bind(R.id.address_modify) TextView address_modify;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Only the reference is swapped; the rows change once the list view asks the adapter again.
	 */
	public void setAddresses(List<UserAddressBean> addresses) {
		this.addresses = addresses;
	}
}
