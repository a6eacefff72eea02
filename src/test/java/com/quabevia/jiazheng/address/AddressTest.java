/*
 * Drives the address screens end to end against BackendServer, logged in as DEMO. Each test
 * reaches the address list through Home › Me and opens the editor. From the editor it launches the
 * map, contacts or search screens, and returnResult hands each screen's result back to the screen
 * that asked. Every test sets a location property before it runs and clears it after. Assertions
 * read visible texts, the latest toast, and the addresses or request parameters BackendServer
 * recorded. waitUntil polls wherever the app answers asynchronously.
 */
package com.quabevia.jiazheng.address;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.model.UserAddressBean;
import com.quabevia.jiazheng.view.QuickAlphabeticBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me › addresses: the list, adding (the contact from the phone book, the place on the map),
 * editing and deleting, and the service-area check when an order form picks an address.
 */
public class AddressTest extends AppTestBase {

    /**
     * Every test starts from the same stub.location value, so the places the map lists around the
     * device are the same on each run.
     */
    @Before
    public void standAtTiananmen() {
        System.setProperty("stub.location", "39.9035,116.3977");
    }

    /**
     * System properties are global to the process, so clearing this one keeps it from reaching
     * tests in other classes.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("stub.location");
    }

    @Test
    public void listAddEditAndDelete() {
        final OftenUseAddressActivity list = openAddressList();

        // add: the place is the nearest one the map offers where the device stands
        AddressManagerActivity editor = openNewAddress(list);
        // fillContact also taps the female option, which leaves only the place and the house
        // number for save to supply.
        fillContact(editor, "王芳", "13912345678");
        editor.findViewById(R.id.add_address).performClick();
        AMapAddAdresssActivity map = startNext(AMapAddAdresssActivity.class);
        final ListView nearby = (ListView) map.findViewById(R.id.listview);
        waitUntil("the places around", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows exist only after layout, so populateItems runs inside the poll. That way,
                // rows the adapter adds later are laid out before their texts are read.
                shadowOf(nearby).populateItems();
                return visibleTexts(nearby).contains("天安门广场");
            }
        });
        clickItem(nearby, "天安门广场");
        // Without handing the map's result back, the editor never learns the chosen place and the
        // address field stays empty.
        returnResult(editor, map);
        assertEquals("天安门广场", text(editor, R.id.user_address));
        save(editor, "2号楼301", "添加地址成功");
        returnResult(list, editor);
        waitForRow(list, "王芳");
        // BackendServer lists DEMO's addresses newest first, so the new one comes before the
        // existing one. Each entry joins name, mobile, place and house number with spaces.
        assertEquals(Arrays.asList("王芳 13912345678 天安门广场 2号楼301", "张先生 13800138000 望京SOHO T1-1001"),
                BackendServer.addresses(DEMO));

        // edit
        rowOf(list, "王芳").findViewById(R.id.address_modify).performClick();
        // Editing reuses the editor screen. The title and the prefilled mobile show it opened on
        // the existing address, not a blank one.
        editor = startNext(AddressManagerActivity.class);
        assertEquals("修改地址", text(editor, R.id.top_title));
        assertEquals("13912345678", text(editor, R.id.user_phone_number));
        save(editor, "3号楼302", "修改地址成功");
        returnResult(list, editor);
        // A row shows the district before the place and the house number after it. Matching
        // "东城区天安门广场3号楼302" proves the edit reached the list.
        waitForRow(list, "东城区天安门广场3号楼302");
        // get(0) shows the edited address kept its place at the head of the list instead of being
        // added as a new one.
        assertEquals("王芳 13912345678 天安门广场 3号楼302", BackendServer.addresses(DEMO).get(0));

        // delete, after confirming
        rowOf(list, "王芳").findViewById(R.id.address_delete).performClick();
        // The delete button only asks for confirmation. The request goes out once "删除" is tapped
        // in the dialog.
        clickInDialog("删除");
        waitUntil("the list without the address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast and the row's removal are both awaited, because the list refreshes
                // only after the reply arrives.
                return "删除地址成功".equals(ShadowToast.getTextOfLatestToast()) && !rowTexts(list).contains("王芳");
            }
        });
        assertEquals(Arrays.asList("张先生 13800138000 望京SOHO T1-1001"), BackendServer.addresses(DEMO));
    }

    @Test
    public void contactFromThePhoneBookFillsNameAndNumber() {
        // Registering PhoneBook under the contacts authority makes the contacts screen read its
        // rows instead of an empty provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddressManagerActivity editor = openNewAddress(openAddressList());
        editor.findViewById(R.id.read_concats).performClick();
        ReadContactActivity contacts = startNext(ReadContactActivity.class);
        final ListView people = (ListView) contacts.findViewById(R.id.contact_list);
        // The provider has 19 rows for 18 contacts, because one person has two numbers. The count
        // checked after this wait, PEOPLE.length - 1 = 18, expects one list row per person.
        waitUntil("the phone book", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return people.getAdapter() != null && people.getAdapter().getCount() > 0;
            }
        });
        // one row a person, sorted by the initial of the name
        assertEquals(PhoneBook.PEOPLE.length - 1, people.getAdapter().getCount());

        // the alphabet bar jumps to the first person under the letter
        QuickAlphabeticBar bar = (QuickAlphabeticBar) contacts.findViewById(R.id.fast_scroller);
        // The touch is sent at the letter's height on the bar, not tapped on a view, since the bar
        // works out the letter from the touch position.
        touch(bar, "W");
        // Idling 100 ms lets the scroll the bar posted run before the first visible child is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("W", text(people.getChildAt(0), R.id.zimu));
        assertEquals("王五", text(people.getChildAt(0), R.id.name));

        clickItem(people, "王五");
        returnResult(editor, contacts);
        assertEquals("王五", text(editor, R.id.user_name));
        // The stored number is "+86 139 1234 5678", so the editor keeps the 11 digits without the
        // country code or spaces.
        assertEquals("13912345678", text(editor, R.id.user_phone_number));
    }

    @Test
    public void placeSearchedOnTheMapFillsTheAddressAndIsKeptInTheHistory() {
        AddressManagerActivity editor = openNewAddress(openAddressList());
        // The history is read before typing, so its lack of "颐和园" shows the place was not there
        // until this search picked it.
        assertFalse(pickOnMap(editor, "颐和", "颐和园").contains("颐和园"));
        assertEquals("颐和园", text(editor, R.id.user_address));

        editor.findViewById(R.id.add_address).performClick();
        AMapAddAdresssActivity map = startNext(AMapAddAdresssActivity.class);
        map.findViewById(R.id.address_content_tv).performClick();
        // Tapping the address text on the map opens the search as a popup window, found here as
        // the application's latest one.
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView history = (ListView) search.getContentView().findViewById(R.id.listview);
        shadowOf(history).populateItems();
        assertEquals("搜索历史", ((TextView) search.getContentView().findViewById(R.id.list_title)).getText().toString());
        assertTrue(visibleTexts(history).contains("颐和园"));
        // idle: no search running, nothing to clear
        assertFalse(visibleTexts(search.getContentView()).contains("正在搜索…"));
        // With no search typed, the clear control stays hidden and no "searching" text is shown.
        assertEquals(View.GONE, search.getContentView().findViewById(R.id.clear).getVisibility());
    }

    @Test
    public void saveRefusesAnEmptyFieldAndAWrongLengthMobile() {
        AddressManagerActivity editor = openNewAddress(openAddressList());
        // Choosing a sex first makes the empty name the first check that fails.
        editor.findViewById(R.id.sex_male).performClick();
        editor.findViewById(R.id.save_bt).performClick();
        // The checks run in order: contact, then mobile, then address. Each later step fixes only
        // the earlier fault to reach the next message.
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());

        // "1391234567" has 10 digits, one short of a mobile number, so the length check refuses
        // it.
        fillContact(editor, "王芳", "1391234567");
        editor.findViewById(R.id.save_bt).performClick();
        assertEquals("输入的电话号码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.user_phone_number)).setText("13912345678");
        editor.findViewById(R.id.save_bt).performClick();
        assertEquals("请输入联系地址", ShadowToast.getTextOfLatestToast());

        // The 200 ms settle gives any delayed request time to arrive. A null lastParams then shows
        // no add request was sent.
        settle(200);
        assertFalse(editor.isFinishing());
        assertNull(BackendServer.lastParams("/addAddress"));
    }

    @Test
    public void orderFormRefusesAnAddressOutsideTheServiceArea() {
        // The list is opened directly, not through Home, so the login has to happen here.
        logIn(DEMO);
        // as the housekeeping booking form opens the list
        Intent intent = new Intent(app(), OftenUseAddressActivity.class).putExtra("reserve", true).putExtra("outService", "0");
        // These extras are the ones the booking form passes. With them, tapping a row checks the
        // service area and either refuses the address or returns it.
        final OftenUseAddressActivity list = Robolectric.buildActivity(OftenUseAddressActivity.class, intent).setup().get();
        waitForRow(list, "张先生");
        AddressManagerActivity editor = openNewAddress(list);
        fillContact(editor, "王芳", "13912345678");
        // An address at the airport falls outside the service area that BackendServer reports,
        // which the refusal below relies on.
        pickOnMap(editor, "首都国际机场", "首都国际机场T3航站楼");
        save(editor, "1号门", "添加地址成功");
        returnResult(list, editor);
        waitForRow(list, "王芳");

        clickItem(addressList(list), "王芳");
        waitForDialog("该地址不在服务范围之内,请重新选择服务地址");
        // A refused address leaves the list open, so another one can be chosen after the dialog is
        // dismissed.
        assertFalse(list.isFinishing());

        clickInDialog("确定");
        clickItem(addressList(list), "张先生");
        waitUntil("the address taken", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isFinishing();
            }
        });
        // An accepted address finishes the list with result code 302. The full address is in the
        // "userAddressBean" extra, whose community field is checked next.
        assertEquals(302, shadowOf(list).getResultCode());
        UserAddressBean chosen = (UserAddressBean) shadowOf(list).getResultIntent().getSerializableExtra("userAddressBean");
        assertEquals("望京SOHO", chosen.community);
    }

    // ---- the screens ----

    /** Logged in as the demo user: Home › Me › addresses, with the stand-in's list shown. */
    private OftenUseAddressActivity openAddressList() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.adress_layout).performClick();
        OftenUseAddressActivity list = startNext(OftenUseAddressActivity.class);
        // Waiting for the existing address's row makes sure the list has loaded before any test
        // clicks in it.
        waitForRow(list, "张先生");
        return list;
    }

    private static AddressManagerActivity openNewAddress(OftenUseAddressActivity list) {
        list.findViewById(R.id.add_new_address_bt).performClick();
        return startNext(AddressManagerActivity.class);
    }

    private static void fillContact(AddressManagerActivity editor, String name, String mobile) {
        ((EditText) editor.findViewById(R.id.user_name)).setText(name);
        editor.findViewById(R.id.sex_female).performClick();
        ((EditText) editor.findViewById(R.id.user_phone_number)).setText(mobile);
    }

    /**
     * Opens the map, searches the keyword and takes the result with this name; returns what the
     * search window listed (the history) before the keyword was typed.
     */
    private static List<String> pickOnMap(AddressManagerActivity editor, String keyword, final String name) {
        editor.findViewById(R.id.add_address).performClick();
        AMapAddAdresssActivity map = startNext(AMapAddAdresssActivity.class);
        map.findViewById(R.id.address_content_tv).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView results = (ListView) search.getContentView().findViewById(R.id.listview);
        // The history rows are laid out and read before the keyword is typed, because typing
        // replaces them with results.
        shadowOf(results).populateItems();
        List<String> before = visibleTexts(results);
        ((EditText) search.getContentView().findViewById(R.id.address_content)).setText(keyword);
        // Search results arrive asynchronously, so each poll lays the rows out again before
        // looking for the name.
        waitUntil("the search results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(results).populateItems();
                return visibleTexts(results).contains(name);
            }
        });
        clickItem(results, name);
        returnResult(editor, map);
        return before;
    }

    /** Types the house number, saves, and waits for the stand-in's answer. */
    private static void save(final AddressManagerActivity editor, String house, final String answer) {
        ((EditText) editor.findViewById(R.id.user_house_number)).setText(house);
        editor.findViewById(R.id.save_bt).performClick();
        waitUntil(answer, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for the editor to finish as well as for the toast. Without that,
                // returnResult could run before the editor has set its result.
                return answer.equals(ShadowToast.getTextOfLatestToast()) && editor.isFinishing();
            }
        });
    }

    private static void waitForRow(final OftenUseAddressActivity list, final String text) {
        waitUntil("the address " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list).contains(text);
            }
        });
    }

    private static List<String> rowTexts(OftenUseAddressActivity list) {
        return visibleTexts(addressList(list));
    }

    /** The list of addresses, its rows laid out. */
    private static ListView addressList(OftenUseAddressActivity list) {
        ListView view = (ListView) list.findViewById(R.id.often_use_address_list);
        // Laying out the rows here lets rowTexts, rowOf and clickItem find child views, which do
        // not exist before layout.
        shadowOf(view).populateItems();
        return view;
    }

    private static View rowOf(OftenUseAddressActivity list, String text) {
        ListView view = addressList(list);
        // Only laid-out children are scanned, so a row scrolled out of view is not found. The
        // error then lists the texts that were visible.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (visibleTexts(view.getChildAt(i)).contains(text)) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + visibleTexts(view));
    }

    /** Touches the alphabet bar on the letter and lifts the finger. */
    private static void touch(QuickAlphabeticBar bar, String letter) {
        // "#" comes first, so "W" has index 23. With a bar 540 pixels high, each of the 27 bands
        // is 20 pixels, and y = 23.5 × 20 = 470, the band's middle.
        int index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
        float y = (index + 0.5f) * bar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same point 50 ms apart, a tap that stays on the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    /**
     * The phone's contacts as the contacts provider gives its phone rows: one row a number (a
     * person with two numbers has two rows), in the order of the sort key.
     */
    public static class PhoneBook extends ContentProvider {

        /** contact id, name, number, sort key */
        static final String[][] PEOPLE = {
                {"1", "艾米", "13700000001", "AI 艾 MI 米"},
                {"2", "白雪", "13700000002", "BAI 白 XUE 雪"},
                {"3", "陈晨", "13700000003", "CHEN 陈 CHEN 晨"},
                {"4", "邓丽", "13700000004", "DENG 邓 LI 丽"},
                {"5", "方芳", "13700000005", "FANG 方 FANG 芳"},
                {"6", "高山", "13700000006", "GAO 高 SHAN 山"},
                {"7", "黄河", "13700000007", "HUANG 黄 HE 河"},
                {"8", "金鑫", "13700000008", "JIN 金 XIN 鑫"},
                {"9", "李四", "13700000009", "LI 李 SI 四"},
                {"9", "李四", "010-88886666", "LI 李 SI 四"},
                {"10", "马力", "13700000010", "MA 马 LI 力"},
                {"11", "钱多", "13700000011", "QIAN 钱 DUO 多"},
                {"12", "孙悟", "13700000012", "SUN 孙 WU 悟"},
                {"13", "王五", "+86 139 1234 5678", "WANG 王 WU 五"},
                {"14", "吴用", "13700000014", "WU 吴 YONG 用"},
                {"15", "徐静", "13700000015", "XU 徐 JING 静"},
                {"16", "杨洋", "13700000016", "YANG 杨 YANG 洋"},
                {"17", "张三", "13700000017", "ZHANG 张 SAN 三"},
                {"18", "赵六", "13700000018", "ZHAO 赵 LIU 六"},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection. Each column is filled by matching its
            // name, and unrecognised columns stay null. Selection and sort order are ignored, and
            // rows come in array order, which already follows the sort key.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < PEOPLE.length; i++) {
                String[] person = PEOPLE[i];
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // _ID comes from the row position, so contact 9's two numbers get ids 9 and 10
                    // while CONTACT_ID stays 9 for both.
                    if (ContactsContract.CommonDataKinds.Phone._ID.equals(column)) row[c] = i + 1;
                    else if (ContactsContract.CommonDataKinds.Phone.CONTACT_ID.equals(column)) row[c] = Long.parseLong(person[0]);
                    else if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(column)) row[c] = person[1];
                    else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column)) row[c] = person[2];
                    else if ("sort_key".equals(column)) row[c] = person[3];
                    else if (ContactsContract.CommonDataKinds.Phone.PHOTO_ID.equals(column)) row[c] = 0L;
                    else if (ContactsContract.Contacts.LOOKUP_KEY.equals(column)) row[c] = "lookup" + person[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same phone content type is returned for any URI.
            return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only reads are supported; insert, delete and update all throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
