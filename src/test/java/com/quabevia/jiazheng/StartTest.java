/*
 * Launches the home activity twice in one test. The first launch finishes at once and opens the
 * city list with the boolean extra "index" set. After a city is chosen, Home loads that city's
 * data. The second launch stays open because a city is now known.
 */
package com.quabevia.jiazheng;

import android.widget.TextView;

import com.quabevia.jiazheng.address.CityListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start: the first run asks for the city, later starts open Home. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunChoosesCityThenHomeShowsItsData() {
        IndexActivity first = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(first.isFinishing());
        assertTrue(startNext(CityListActivity.class).getIntent().getBooleanExtra("index", false));
        final IndexActivity index = openHome("杭州市");
        // The label drops the trailing 市, so "杭州市" shows as "杭州".
        assertEquals("杭州", ((TextView) index.findViewById(R.id.city)).getText().toString());
        waitUntil("the home data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(index.getWindow().getDecorView()).contains("日常保洁");
            }
        });

        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(!again.isFinishing());
    }
}
