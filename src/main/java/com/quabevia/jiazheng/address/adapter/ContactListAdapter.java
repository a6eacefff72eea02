/*
 * Shows phone contacts as an alphabetical list with a letter header at the start of each group.
 * The constructor turns each contact's sort key into a section letter and records the first list
 * position of each letter. It hands that map to the alphabet bar. getView recycles rows through a
 * ViewHolder, fills in the name and phone, and uses the same letter rule to decide whether the row
 * shows its header.
 */
package com.quabevia.jiazheng.address.adapter;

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

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.ContactBean;
import com.quabevia.jiazheng.view.QuickAlphabeticBar;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ContactListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * 数据
     */
    private List<ContactBean> contacts = null;
    /**
     * 首字母和listview位置的HashMap
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * The contacts list is read in place and must not be null. Example: sort keys "an", "Bo",
     * "bi", "7x" give A→0, B→1, #→3.
     */
    public ContactListAdapter(Context context, List<ContactBean> contacts, QuickAlphabeticBar alpha) {
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;

        // init alphaIndex
        alphaIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < contacts.size(); i++) {
            String zimu = toSectionLetter(contacts.get(i).getSortKey());
            // Only the first position per letter is kept, so a later contact with the same letter
            // does not move that letter's jump target.
            if (!alphaIndexer.containsKey(zimu)) {
                alphaIndexer.put(zimu, i);
            }
        }

        // The bar receives the finished map.
        alpha.setAlphaIndexer(alphaIndexer);//首字母导航栏
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row must be inflated. Otherwise the holder stored in its
        // tag is reused, which saves repeating the view lookups.
        if (convertView == null) {
            // 获得ViewHolder对象
            convertView = inflater.inflate(R.layout.contact_member_list, null);
            holder = new ViewHolder(convertView);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        ContactBean mContent = contacts.get(position);
        String name = mContent.getName();
        String number = mContent.getPhone();
        // 设置姓名
        holder.mName.setText(name);
        // 设置手机号
        holder.mNumber.setText(number);


        // 当前联系人的首字母
        String currentStr = toSectionLetter(mContent.getSortKey());
        // 前一个联系人的首字母
        String previewStr = (position - 1) >= 0 ? toSectionLetter(contacts.get(position - 1).getSortKey()) : " ";
        // The header is shown when this section letter differs from the previous row's letter,
        // so "Ab" after "a" shares the "A" header.
        if (!previewStr.equals(currentStr)) {
            // 设置首字母
            holder.mZimu.setVisibility(View.VISIBLE);
            holder.mZimu.setText(currentStr);
        } else {
            // GONE removes the header's space as well. It also clears a header left over from a
            // recycled row.
            holder.mZimu.setVisibility(View.GONE);
        }

        return convertView;
    }

    //取大写首字母，不是字母时返回#
    private String toSectionLetter(String phoneZimu) {
        if (phoneZimu == null) {
            return "#";
        }
        if (phoneZimu.trim().length() == 0) {
            return "#";
        }
        // Leading spaces are trimmed first, so the letter comes from the first non-space
        // character.
        char c = phoneZimu.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    static class ViewHolder {
        @Bind(R.id.zimu)
        TextView mZimu;
        @Bind(R.id.qcb)
        ImageView mQcb;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.number)
        TextView mNumber;
        @Bind(R.id.data)
        LinearLayout mData;
        @Bind(R.id.member)
        LinearLayout mMember;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
