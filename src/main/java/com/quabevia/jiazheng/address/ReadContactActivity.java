/*
 * Shows the device's phone contacts in a list, lets the user filter them by typing, and returns
 * the chosen contact's name and number to the caller. Loading starts an asynchronous query of the
 * phone data rows. Its completion handler builds one ContactBean per contact, sorts them by pinyin
 * initial and hands them to showContacts. The full list is kept in contacts, and each keystroke
 * builds a filtered list from it with filterContacts and replaces the adapter. A tap reads the
 * item from the adapter currently set, puts its name and number in the result intent and finishes.
 */
package com.quabevia.jiazheng.address;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.CommonUtils;

import com.garroza.base.utils.StringUtils;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.adapter.ContactListAdapter;
import com.quabevia.jiazheng.address.model.ContactBean;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadContactActivity extends BaseActivity {

    @Bind(R.id.back_textview)
    TextView back_textview;
    @Bind(R.id.contact_list)
    ListView mContactList;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.fast_scroller)
    QuickAlphabeticBar mFastScroller;
    @Bind(R.id.search_phone_number)
    EditText mSearchPhoneNumber;

    /**
     * Runs the contacts query off the main thread and delivers the cursor to ContactQueryHandler.
     * queryContacts uses it, so it must be created in initData before loadData runs.
     */
    private AsyncQueryHandler queryHandler;
    /**
     * Full sorted list, which stays null until the first query completes; the search watcher
     * checks for that before filtering.
     */
    private List<ContactBean> contacts;
    /**
     * Maps a contact id to the bean already built for it, so later phone rows of the same contact
     * are skipped.
     */
    private Map<Integer, ContactBean> contactIndex = null;
    /**
     * Adapter currently shown; every showContacts call replaces it, so while a filter is active,
     * list positions index the filtered list.
     */
    private ContactListAdapter contactAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_read_contact);
    }

    @Override
    public void initData() {
        activity = this;

        queryHandler = new ContactQueryHandler(getContentResolver());
    }

    @Override
    public void loadData() {
        queryContacts(null);
    }

    @Override
    public void bindListeners() {

        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearchPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputString = editable.toString();
                String firstChar = "";
                // Only the first typed character decides how filterContacts matches; e.g. "138"
                // starts with a digit, so phone numbers are searched.
                if(StringUtils.getString(inputString).length() != 0){
                    firstChar = inputString.substring(0,1);
                }

                if (contacts == null) {
                    return;
                }
                // When the box is cleared, the full list is shown again. Input typed before the
                // query has finished is ignored above, since contacts is still null then.
                if(StringUtils.StringIsEmpty(inputString)){  //输入框为空时
                    showContacts(contacts);
                }else {
                    Log.i("dev","editable s="+editable);
                    // A fresh list is passed on each keystroke, and filterContacts clears it
                    // anyway before filling it.
                    ArrayList<ContactBean> filterContacts = filterContacts(firstChar, inputString, contacts, new ArrayList<ContactBean>());
                    showContacts(filterContacts);
                }
            }
        });


        mContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Position i refers to the adapter installed by the last showContacts, which may
                // hold a filtered subset rather than the full contacts list.
                ContactBean currentContact = (ContactBean) contactAdapter.getItem(i);

                Intent result = new Intent();
                result.putExtra("userphonenumber", currentContact.getPhone());
                result.putExtra("username", currentContact.getName());
                // The result must be set before finish so it reaches the calling activity.
                setResult(306, result);
                finish();
            }
        });

    }

    @Override
    public void onViewsReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate relies on the content view already being set; within this
        // class only initLayout sets it.
        ButterKnife.bind(this);
    }

    private void queryContacts(String key) {
        // Rows come back in the provider's localized sort_key order, and onQueryComplete later
        // re-sorts them by pinyin initial.
        String orderBy = "sort_key COLLATE LOCALIZED asc";
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Column positions matter: onQueryComplete reads the name at 1, the number at 2, the
        // contact id at 4 and the photo id at 5 by index, so reordering this array breaks the
        // parsing.
        String[] projection = { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                                  ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.LOOKUP_KEY
        };
        // Only a null or empty key starts a query, with token 0 and no cookie; any other key does
        // nothing, and typed searches go through filterContacts instead.
        if (key == null || key.equalsIgnoreCase("")) {
            queryHandler.startQuery(0, null, uri, projection, null, null, orderBy);
        }
    }

    private void showContacts(List<ContactBean> contacts) {
        // A new adapter is built on each call and the fast scroller is re-initialised against the
        // list, so the side bar follows whichever list is shown.
        contactAdapter = new ContactListAdapter(this, contacts, mFastScroller);
        mContactList.setAdapter(contactAdapter);
        mFastScroller.init(this);
        mFastScroller.setListView(mContactList);
        // getHeight is 0 until the bar has been laid out, so a call made before layout passes 0.
        mFastScroller.setHight(mFastScroller.getHeight());
        mFastScroller.setVisibility(View.VISIBLE);
    }


    private class ContactQueryHandler extends AsyncQueryHandler {

        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The list is reset before the cursor is checked, so even a null or empty result
            // leaves contacts non-null and shows an empty list.
            contacts = new ArrayList<ContactBean>();
            if (cursor != null && cursor.getCount() > 0) {
                contactIndex = new HashMap<Integer, ContactBean>();
                cursor.moveToFirst();
                // There is one row per phone number, so a contact with several numbers yields
                // several rows, and only the first row seen for each contact id is kept.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    if (name == null) {
                        name = "";
                    }
                    String number = cursor.getString(2);
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    if (contactIndex.containsKey(contactId)) {
                    } else {
                        ContactBean contact = new ContactBean();
                        contact.setName(name);
                        contact.setPhone(number);
                        // The sort key is the pinyin initial of the name's first character only.
                        // A row without a name goes under "#".
                        contact.setSortKey(name.length() == 0 ? "#" : CommonUtils.getPinyinInitial(name.substring(0,1)));
                        contact.setPhotoId(photoId);
                        contact.setLookup(lookUpKey);
                        contacts.add(contact);
                        contactIndex.put(contactId, contact);
                    }
                }
                // Collections.sort is stable, so contacts that share an initial keep the
                // provider's sort_key order from the query.
                Collections.sort(contacts, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compareContacts((ContactBean) lhs, (ContactBean) rhs);
                    }

                    public int compareContacts(ContactBean lhs, ContactBean rhs) {
                        return lhs.getSortKey().compareTo(rhs.getSortKey());
                    }
                });
            }
            showContacts(contacts);

            super.onQueryComplete(token, cookie, cursor);
            // Every needed value has already been copied into beans, so the cursor can be closed
            // here.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Fills and returns resultList with the contacts that match the input, choosing how to match
     * by the first character. A digit searches phone numbers for inputString as a substring. A
     * letter keeps contacts whose sort key equals the pinyin initial of that character. Anything
     * else searches names as a substring. For a letter the rest of the input is ignored, so typing
     * "zh" lists the same contacts as "z".
     */
    public static ArrayList<ContactBean> filterContacts(String firstChar, String inputString, List<ContactBean> contacts,ArrayList<ContactBean> resultList) {
        // Cleared first so a reused list never keeps matches from an earlier call.
        resultList.clear();

        if(StringUtils.isNumeric(firstChar)){
            /** 根据电话号码搜索 */
            for(ContactBean contact:contacts){
                // Contacts without a number are skipped instead of being compared.
                if(contact.getPhone()!=null && contact.getPhone().contains(inputString)){
                    resultList.add(contact);
                }
            }
        }else if(StringUtils.isLetter(firstChar)){
            String sortKey = CommonUtils.getPinyinInitial(firstChar);
            for(ContactBean contact:contacts){
                if(contact.getSortKey().equals(sortKey)){
                    resultList.add(contact);
                }
            }
        }else {
            /** 根据联系人名称搜索 */
            for(ContactBean contact:contacts){
                // Beans built by the query handler never have a null name here, because it
                // replaces a missing name with an empty string.
                if(contact.getName().contains(inputString)){
                    resultList.add(contact);
                }
            }
        }

        return resultList;
    }

}
