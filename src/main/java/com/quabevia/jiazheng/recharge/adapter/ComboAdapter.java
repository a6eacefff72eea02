/*
 * Feeds a grid of recharge packages from a RechargeCombo into an AdapterView, one row per
 * ComboInfo, showing the recharge amount, an optional bonus and a highlight on the chosen row. The
 * fragment passed in is shared state, since clearing the selection also empties its inputMoney
 * field. Rows are recycled through a ViewHolder stored as each view's tag. Each getView call
 * resets all bonus and highlight styling, so a recycled row never keeps an old look.
 */
package com.quabevia.jiazheng.recharge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.recharge.beans.ComboInfo;
import com.quabevia.jiazheng.recharge.beans.RechargeCombo;
import com.quabevia.jiazheng.recharge.fragments.GridOnLineRechargeFragment;

import java.util.List;

public class ComboAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private RechargeCombo combo;
    private List<ComboInfo> comboList;
    private GridOnLineRechargeFragment fragment;

    // -1 clears the selection and the fragment's entered amount
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition==-1){
            fragment.inputMoney ="";
        }
        this.selectedPosition = selectedPosition;
        // Redraws every visible row so the old highlight is removed and the new one is drawn.
        notifyDataSetChanged();
    }

    /**
     * Index into comboList of the highlighted row. The start value -1 means none, and since no
     * real position equals -1, no row is highlighted.
     */
    private int selectedPosition = -1;
    public ComboAdapter(Context context,RechargeCombo combo,GridOnLineRechargeFragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.combo = combo;
        // Only the list reference is kept, so rows come from combo.rechargeList as it was at
        // construction; combo itself is kept for activity_type.
        comboList = combo.rechargeList;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return comboList.size();
    }

    @Override
    public Object getItem(int position) {
        return comboList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       ViewHolder holder = null;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_combo_info,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Concatenating with an empty string turns recharge_money into a String, so the text
        // overload of setText is used whatever the field's type.
        holder.itemComboInfoRechargeMoney.setText(""+comboList.get(position).recharge_money);
        // The bonus shows only when activity_type is "1" and give_money is above zero. Type "1"
        // with give_money 0, or any other type, hides it with GONE so it takes no space. The shown
        // text comes from give_money_show, not give_money.
        if (combo.activity_type.equals("1")){
            if (comboList.get(position).give_money>0){
                ViewUtils.setVisible(holder.itemComboInfoGiveMoney);
                holder.itemComboInfoGiveMoney.setText(comboList.get(position).give_money_show);
            }else{
                ViewUtils.setGone(holder.itemComboInfoGiveMoney);
            }
        }else{
            ViewUtils.setGone(holder.itemComboInfoGiveMoney);
        }


        // Both branches set the background, both text colours and the check image, because a
        // recycled view may still carry the other state.
        if (position==selectedPosition){
            holder.itemComboInfoLayout.setBackgroundResource(R.drawable.storage_select_time_solid);
            holder.itemComboInfoRechargeMoney.setTextColor(context.getResources().getColor(R.color.title_coffe));
            holder.itemComboInfoGiveMoney.setTextColor(context.getResources().getColor(R.color.title_coffe));
            ViewUtils.setVisible(holder.imgItemComboInfo);
        }else{
            holder.itemComboInfoLayout.setBackgroundResource(R.drawable.storage_defailt_time_solid);
            holder.itemComboInfoRechargeMoney.setTextColor(context.getResources().getColor(R.color.black));
            holder.itemComboInfoGiveMoney.setTextColor(context.getResources().getColor(R.color.fiber_black));
            ViewUtils.setGone(holder.imgItemComboInfo);
        }
        return convertView;
    }

     /**
      * Holds a row's views so a recycled row skips view lookups; the constructor fills the four
      * fields through ButterKnife.
      */
     static class ViewHolder{
        @Bind(R.id.item_combo_info_layout)
        LinearLayout itemComboInfoLayout;

        @Bind(R.id.img_item_combo_info)
        ImageView imgItemComboInfo;

        @Bind(R.id.item_combo_info_rechargeMoney)
        TextView itemComboInfoRechargeMoney;

        @Bind(R.id.item_combo_info_giveMoney)
        TextView itemComboInfoGiveMoney;


        ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }


}
