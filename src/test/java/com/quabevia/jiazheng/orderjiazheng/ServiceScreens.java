package com.quabevia.jiazheng.orderjiazheng;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.index.AdvertActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the long-term, periodic and goods tests: Home's services, the address, lists. */
abstract class ServiceScreens extends AppTestBase {

    static final String DEMO = "13800138000";

    /** Logs the demo user in and opens Home in the city, once the adverts Home opens by itself are in. */
    static IndexActivity openHomeLoggedIn(String city) {
        logIn(DEMO);
        IndexActivity index = openHome(city);
        waitUntil("the adverts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        startNext(AdvertActivity.class);
        return index;
    }

    /** Home in 北京 (logged in) › the service with this name. */
    static IndexActivity openService(final String name) {
        IndexActivity index = openHomeLoggedIn("北京市");
        final GridView products = (GridView) index.findViewById(R.id.product_type_grid);
        waitUntil("the home services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(products, name) >= 0;
            }
        });
        int row = rowOf(products, name);
        products.performItemClick(null, row, row);
        return index;
    }

    /** Taps the screen's address row and picks the demo user's address on the list that opens. */
    static void chooseAddress(Activity screen, View addressRow) {
        addressRow.performClick();
        final OftenUseAddressActivity addresses = startNext(OftenUseAddressActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.often_use_address_list);
        waitUntil("the addresses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, "望京SOHO") >= 0;
            }
        });
        int row = rowOf(list, "望京SOHO");
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        waitUntil("the address check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return addresses.isFinishing();
            }
        });
        returnResult(screen, addresses);
    }

    /** The position (headers counted) of the first row of the list that shows the text, or -1. */
    static int rowOf(AdapterView<?> list, String text) {
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && visibleTexts(row).toString().contains(text)) return i;
        }
        return -1;
    }

    /** Taps the row of the list that shows the text. */
    static void clickRow(AdapterView<?> list, String text) {
        int row = rowOf(list, text);
        assertTrue("no row shows " + text, row >= 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog shown last, or none when no dialog shows. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return new ArrayList<String>();
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Waits for a dialog that shows this text and taps the view in it that shows the other. */
    static void confirmDialog(final String showing, String button) {
        waitUntil("a dialog with " + showing, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogTexts().contains(showing);
            }
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }
}
