/*
 * Covers two ways Home's city changes: tapping the city label, or a location property that puts
 * the device in another city and makes Home offer a switch. Both paths go through pickCity, which
 * works the city list and hands its result back to Home. Both then use waitForHomeOf, which polls
 * the last home-data request BackendServer saw for the full city name.
 */
package com.quabevia.jiazheng.address;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.Callable;

import app.util.PreferenceHelper;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's city: chosen from the city list, or switched when the device is found in another city. */
public class CityTest extends AppTestBase {

    @After
    public void forgetLocation() {
        // The location test sets stub.location itself, so clearing it here keeps it out of later
        // tests.
        System.clearProperty("stub.location");
    }

    @Test
    public void cityLabelOpensTheListAndHomeReloadsForTheChosenCity() {
        final IndexActivity index = openHome("北京市");
        waitForHomeOf("北京市");
        index.findViewById(R.id.city).performClick();
        pickCity(index, "上海市");

        assertEquals("上海", ((TextView) index.findViewById(R.id.city)).getText().toString());
        waitForHomeOf("上海市");
        // The label shows "上海", but the saved preference and the home request keep the full name
        // "上海市".
        assertTrue(PreferenceHelper.getInstance(app()).getString("current_city", "").contains("上海市"));
    }

    @Test
    public void locationInAnotherCityPromptsToSwitchAndSwitches() {
        System.setProperty("stub.location", "31.2317,121.4753");
        final IndexActivity index = openHome("北京市");
        waitForDialog("当前定位为上海市,是否切换为");
        clickInDialog("确定");
        pickCity(index, "上海市");

        assertEquals("上海", ((TextView) index.findViewById(R.id.city)).getText().toString());
        waitForHomeOf("上海市");
    }

    /** Picks the city in the list the app opened for its result, and hands the result back. */
    private static void pickCity(IndexActivity index, String cityName) {
        // The request intent is read before startNext takes the city list, because receiveResult
        // needs it to match the result to Home's request.
        Intent asked = shadowOf(index).peekNextStartedActivityForResult().intent;
        CityListActivity cities = startNext(CityListActivity.class);
        final ListView list = (ListView) cities.findViewById(R.id.city_listView);
        waitUntil("the city list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getChildCount() > 0;
            }
        });
        // The row is found by the name's position among the visible texts. This relies on each
        // city row contributing exactly one text.
        int position = visibleTexts(list).indexOf(cityName);
        list.performItemClick(list.getChildAt(position), position, position);
        assertTrue(cities.isFinishing());
        shadowOf(index).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    private static void waitForHomeOf(final String cityName) {
        waitUntil("the home data of " + cityName, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last /indexData request is checked, not the label, so this passes only once
                // Home has actually asked for that city's data.
                return BackendServer.lastParams("/indexData") != null
                        && cityName.equals(BackendServer.lastParams("/indexData").get("cityName"));
            }
        });
    }
}
