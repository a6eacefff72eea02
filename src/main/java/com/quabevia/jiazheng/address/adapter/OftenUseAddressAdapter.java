/*
 * Lists a user's saved addresses and lets each row be deleted or edited. getView reuses rows
 * through a ViewHolder and fills them from a UserAddressBean. It also attaches click listeners
 * that work on that row's bean. Delete asks for confirmation in an AlertDialog and then calls
 * deleteAddress on the hosting activity. Modify opens AddressManagerActivity for a result with the
 * bean as an extra.
 */
package com.quabevia.jiazheng.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import config.RequestCodes;

import com.garroza.base.view.AlertDialog;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.AddressManagerActivity;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.address.model.UserAddressBean;

import java.util.List;

public class OftenUseAddressAdapter extends BaseAdapter{

    /**
     * The delete button casts this to OftenUseAddressActivity. Any other activity type makes that
     * cast throw a ClassCastException when the user confirms a deletion.
     */
    private Activity activity;
    private List<UserAddressBean> addresses;

    public OftenUseAddressAdapter(Activity activity, List<UserAddressBean> addresses) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_often_use_address_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all text and listener setup for that row.
        final UserAddressBean address = addresses.get(position);
        if (address != null) {
            holder.mUserAddress.setText(address.address);
            holder.mUserName.setText(address.contacts);
            holder.mUserPhoneNumber.setText(address.mobile);
            // sex 1 shows 先生 and 2 shows 女士. Any other value leaves mUserSex untouched.
            if (address.sex == 1) {
                holder.mUserSex.setText("先生");
            } else if (address.sex == 2) {
                holder.mUserSex.setText("女士");
            }

            // Listeners are set again on every bind. A recycled row therefore acts on the address
            // it now shows, because address is captured per call.
            holder.address_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog(activity).builder()
                            .setCancelable(true)
                            .setTitle("温馨提示")
                            .setMsg("确定要删除该地址吗?")
                            .setNegativeButton("取消", null, R.color.fiber_black)
                            .setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((OftenUseAddressActivity)activity).deleteAddress(address.id);
                                }
                            }, R.color.index_title_color).show();
                }
            });

            holder.address_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mIntent = new Intent(activity, AddressManagerActivity.class);
                    // The bean goes through the Intent as an extra, so UserAddressBean must be
                    // Serializable or Parcelable.
                    mIntent.putExtra("userAddressBean", address);
                    // REQUEST_ADDRESS_MODIFY lets the activity tell this result apart in
                    // onActivityResult.
                    activity.startActivityForResult(mIntent,RequestCodes.REQUEST_ADDRESS_MODIFY);
                }
            });

        }
        return convertView;
    }


    /**
     * This only swaps the list. The caller must call notifyDataSetChanged for the rows to update.
     */
    public void setAddresses(List<UserAddressBean> addresses){
        this.addresses = addresses;
    }

    static class ViewHolder {

        @Bind(R.id.user_name)
        TextView mUserName;
        @Bind(R.id.user_phone_number)
        TextView mUserPhoneNumber;
        @Bind(R.id.user_address)
        TextView mUserAddress;
        @Bind(R.id.user_sex)
        TextView mUserSex;
        @Bind(R.id.address_delete)
        TextView address_delete;
        @Bind(R.id.address_modify)
        TextView address_modify;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
