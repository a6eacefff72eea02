package com.quabevia.jiazheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.util.PreferenceHelper;

import com.quabevia.jiazheng.address.CityListActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import com.garroza.base.utils.RestClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's real screens in Robolectric against the backend stand-in on this machine (the
 * port of the app's base_url setting). The main looper is paused: {@link #waitUntil} lets it run
 * until the answer of a request has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() {
        // The app's base_url setting names port 18080; backend.port moves both, for parallel runs.
        String port = System.getProperty("backend.port");
        if (port != null) {
            RestClient.BASE_URL = "http://127.0.0.1:" + port;
        }
        if (!BackendServer.isRunning()) {
            BackendServer.start(port == null ? 18080 : Integer.parseInt(port));
        }
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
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
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the activity the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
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

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
