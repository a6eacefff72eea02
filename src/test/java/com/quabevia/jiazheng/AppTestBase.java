package com.quabevia.jiazheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.util.PreferenceHelper;
import config.ApiUrls;

import com.quabevia.jiazheng.address.CityListActivity;
import com.quabevia.jiazheng.index.AdvertActivity;
import com.quabevia.jiazheng.more.MoreInfoActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import com.garroza.base.utils.RestClient;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's real screens in Robolectric against the backend stand-in on this machine (the
 * port of the app's base_url setting). The main looper is paused: {@link #waitUntil} lets it run
 * until the answer of a request has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The stand-in's demo user (password 123456): balance 500 元, an address, orders. */
    protected static final String DEMO = "13800138000";

    /**
     * Runs before each test. The server starts once per JVM and is reset every time.
     */
    @Before
    public void startBackend() {
        // The app's base_url and weixin_order_url settings name port 18080; backend.port moves them
        // and the stand-in, for parallel runs.
        String port = System.getProperty("backend.port");
        // Both URLs move together, before any screen sends a request.
        if (port != null) {
            RestClient.BASE_URL = "http://127.0.0.1:" + port;
            ApiUrls.WEIXIN_ORDER_URL = RestClient.BASE_URL + "/pay/unifiedorder";
        }
        if (!BackendServer.isRunning()) {
            BackendServer.start(port == null ? 18080 : Integer.parseInt(port));
        }
        // Clears recorded calls and params, so calls() and lastParams() only cover this test.
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                // idle runs only the tasks already queued. The sleep below lets request threads
                // post their answers.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // fail throws an AssertionError. It is rethrown unwrapped so the message survives;
                // other exceptions from the condition are wrapped.
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the main looper run for a while, for answers a test expects to change nothing. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Checks nothing and always runs for the whole time. An interrupt ends it early.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Starts the activity the app last asked to start, as the system would. The adverts screen
     * that Home opens by itself, whenever its adverts come in, is set aside on the way (unless it
     * is the one asked for).
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Class<T> type) {
        // An adverts intent that arrives late would otherwise sit ahead of the wanted one and fail
        // the check.
        setAdvertsAside(type);
        // This removes the intent from the queue, unlike the peek in started().
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getName() + " to be started, got " + intent);
        }
        // setup() takes the activity through create, start and resume, with the intent the app
        // built.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run until the app has asked to start an activity of this type, then starts it. */
    protected static <T extends Activity> T startNextWhenAsked(Class<T> type) {
        waitUntil(type.getSimpleName() + " to be started", started(type));
        return startNext(type);
    }

    /**
     * Holds once the activity the app last asked to start is of this type (the adverts screen
     * Home opens by itself is set aside on the way, as in startNext).
     */
    protected static Callable<Boolean> started(final Class<? extends Activity> type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                setAdvertsAside(type);
                // Peeks so the condition can be polled many times without using up the intent.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(type.getName());
            }
        };
    }

    private static void setAdvertsAside(Class<? extends Activity> type) {
        // When the adverts screen is the one wanted, it must not be dropped.
        if (type == AdvertActivity.class) return;
        Intent next;
        // Only removes adverts at the head of the queue. An adverts intent behind another intent
        // stays.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && next.getComponent() != null
                && next.getComponent().getClassName().equals(AdvertActivity.class.getName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Waits for the adverts screen that Home opens by itself once its adverts are in, and starts it. */
    protected static AdvertActivity startAdverts() {
        return startNextWhenAsked(AdvertActivity.class);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone parent hides its whole subtree. Empty texts are skipped, and the order
        // is depth first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Stores the login state as the login screens do, for the stand-in's user with this mobile. */
    protected static void logIn(String mobile) {
        // Keys and values are the ones the app reads for a logged-in user. A different key name
        // leaves the app logged out.
        PreferenceHelper prefs = PreferenceHelper.getInstance(app());
        prefs.putString("uid", BackendServer.uid(mobile));
        prefs.putBoolean("loign", true);
        prefs.putString("uuid", BackendServer.uuid(mobile));
        prefs.putString("mobile", mobile);
        prefs.putString("utype", "2");
    }

    /**
     * Opens the app as on a first run: the city list (with index=true, as IndexActivity sends it),
     * picks the city, and returns the home screen that opens.
     */
    protected static IndexActivity openHome(String cityName) {
        Intent intent = new Intent(app(), CityListActivity.class).putExtra("index", true);
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        final ListView list = (ListView) cities.findViewById(R.id.city_listView);
        waitUntil("the city list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Assumes every laid-out row shows one text and there is no header, so a text's index
        // equals its row's position.
        int position = visibleTexts(list).indexOf(cityName);
        list.performItemClick(list.getChildAt(position), position, position);
        return startNext(IndexActivity.class);
    }

    /** Clicks the first visible TextView (or button) under the view that shows this text. */
    protected static void clickText(View root, String text) {
        if (!findAndClick(root, text)) fail("no view shows " + text);
    }

    private static boolean findAndClick(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        // Matches the whole text exactly, unlike positionOf, which matches a part.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findAndClick(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Logs the demo user in and opens Home in the city, with the adverts it opens by itself started. */
    protected static IndexActivity openHomeLoggedIn(String cityName) {
        logIn(DEMO);
        IndexActivity index = openHome(cityName);
        startAdverts();
        return index;
    }

    /** Home in 北京 (its adverts started) › Me › More. */
    protected static MoreInfoActivity openMore() {
        IndexActivity index = openHome("北京市");
        startAdverts();
        index.findViewById(R.id.tab_person).performClick();
        index.findViewById(R.id.more_layout).performClick();
        return startNext(MoreInfoActivity.class);
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity callee) {
        // The screen must have called setResult and finish before this.
        assertTrue(callee.isFinishing());
        // The callee's own intent is handed back, so the callee must have been built from the
        // intent the caller started, as startNext does.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The position (headers counted) of the first row or cell of the list that shows the text (or
     * a text that holds it), its views made by the adapter; -1 when none does.
     */
    protected static int positionOf(AdapterView<?> list, String text) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for each position, so rows that are not laid out are found too.
            View row = list.getAdapter().getView(i, null, list);
            // toString joins the texts as "[a, b]", so a match can span neighbouring texts; "a, b"
            // matches that row.
            if (row != null && visibleTexts(row).toString().contains(text)) return i;
        }
        return -1;
    }

    /** Taps the row or cell of the list that shows the text (or a text that holds it). */
    protected static void clickRow(AdapterView<?> list, String text) {
        int row = positionOf(list, text);
        assertTrue("no row shows " + text, row >= 0);
        // The click goes to a new view from the adapter, not to a laid-out row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** The list position (header counted) of the laid-out row that shows this text. */
    protected static int shownRowPosition(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                // Adds the first visible position, because child indices count only laid-out rows.
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the laid-out item that shows the text. */
    protected static void clickItem(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                clickItem(list, list.getFirstVisiblePosition() + i);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + visibleTexts(list));
    }

    protected static void clickItem(AbsListView list, int position) {
        // The position must be laid out; otherwise getChildAt returns null.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, list.getAdapter().getItemId(position));
    }

    /** Taps the item at this position, its view made by the adapter. */
    protected static void pick(AbsListView list, int position) {
        // Passes the position as the id, unlike clickRow, which passes getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The texts of the dialog shown last, or none when no dialog shows. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        if (dialog == null || !dialog.isShowing()) return new ArrayList<String>();
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Waits for a dialog that shows this text. */
    protected static void waitForDialog(final String text) {
        waitUntil("a dialog with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().contains(text);
            }
        });
    }

    /** Taps the view (a button) that shows this text on the dialog shown last. */
    protected static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Holds once the toast shown last says this. */
    protected static Callable<Boolean> toastShown(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected text comes first, so a missing toast (null) gives false instead of
                // throwing.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    protected static void waitForToast(String text) {
        waitUntil("the toast " + text, toastShown(text));
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs WeChat on the device: the pay screens offer WeChat pay only where it is installed. */
    protected static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** The phone's address book: one contact, 王小明 (id 7), 139-0000 1111. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are matched by URI prefix and take the contact id from args[0]. Every
            // other query is treated as a contact lookup by the last path segment.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{"139-0000 1111"});
                }
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            if ("7".equals(uri.getLastPathSegment())) {
                contacts.addRow(new Object[]{"7", "王小明"});
            }
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // Read only: the write methods change nothing and report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
