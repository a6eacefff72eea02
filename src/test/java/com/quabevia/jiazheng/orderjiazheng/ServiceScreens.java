package com.quabevia.jiazheng.orderjiazheng;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.OftenUseAddressActivity;
import com.quabevia.jiazheng.base.CallNative;
import com.quabevia.jiazheng.base.WebViewActivity;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the housekeeping tests: Home's services, the goods, the address. */
abstract class ServiceScreens extends AppTestBase {

    /** Home in 北京 (logged in) › the service with this name. */
    static IndexActivity openService(final String name) {
        // Home must be the logged-in one for Beijing, since each housekeeping service is listed
        // per city.
        IndexActivity index = openHomeLoggedIn("北京市");
        final GridView products = (GridView) index.findViewById(R.id.product_type_grid);
        waitUntil("the home services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid fills after the services arrive, so the row can be missing at first.
                return positionOf(products, name) >= 0;
            }
        });
        int row = positionOf(products, name);
        // The position is passed as the item id as well.
        products.performItemClick(null, row, row);
        return index;
    }

    /**
     * Home › the service › its page › the page's book button (the call the page makes on the
     * bridge): the booking form that opens.
     */
    static <T extends Activity> T bookOnServicePage(String service, Class<T> form) {
        openService(service);
        WebViewActivity page = startNext(WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page reaches the app through the object registered on this WebView under the name
        // "quabevia".
        CallNative bridge = (CallNative) shadowOf(web).getJavascriptInterface("quabevia");
        // The data sent on the bridge is what BackendServer.bridgeCall derives from the URL last
        // loaded into the view. That URL ties the call to the service opened.
        bridge.sendData(BackendServer.bridgeCall(shadowOf(web).getLastLoadedUrl()));
        return startNext(form);
    }

    /** Home › 家政服务: the pager of the goods list, once the goods are in. */
    static ViewPager openGoods() {
        openService("家政服务");
        final GoodsActivity goods = startNext(GoodsActivity.class);
        final ViewPager pager = (ViewPager) goods.findViewById(R.id.pager);
        waitUntil("the goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager gets its adapter only once the goods are in. Until then page() has
                // nothing to read.
                return pager.getAdapter() != null;
            }
        });
        return pager;
    }

    /** The view of the pager's page at this position. */
    static View page(ViewPager pager, int position) {
        // This fails with a ClassCastException unless the adapter is a FragmentPagerAdapter.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Taps the screen's address row and picks the demo user's address on the list that opens. */
    static void chooseAddress(Activity screen, View addressRow) {
        addressRow.performClick();
        final OftenUseAddressActivity addresses = startNext(OftenUseAddressActivity.class);
        final ListView list = (ListView) addresses.findViewById(R.id.often_use_address_list);
        waitUntil("the addresses", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return positionOf(list, "望京SOHO") >= 0;
            }
        });
        int row = positionOf(list, "望京SOHO");
        // Unlike openService, this passes the adapter's own item id for the row.
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        // The list closes itself once its check of the chosen address is done. Handing the result
        // back before that would deliver none.
        waitUntil("the address check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return addresses.isFinishing();
            }
        });
        // This delivers the list's result to the screen that opened it, which is how the screen
        // learns the address.
        returnResult(screen, addresses);
    }

    /** Waits for a dialog that shows this text and taps the view in it that shows the other. */
    static void confirmDialog(String showing, String button) {
        waitForDialog(showing);
        clickInDialog(button);
    }
}
