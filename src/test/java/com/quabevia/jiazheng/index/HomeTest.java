/*
 * Checks the home page of IndexActivity against BackendServer: the city's services, banners,
 * shortcut grid, order card and counts, a pull to reload, opening each service, a closed service,
 * failed answers with a cached page, and the upgrade prompt. waitForHome reads the home fragment's
 * view and waits until its data shows. clickService empties the record of started activities, taps
 * a grid item and returns what that tap started, and pull drives the refresh gesture with raw
 * touch events. Server state is changed through BackendServer between steps so the page's reaction
 * to the next answer can be checked.
 */
package com.quabevia.jiazheng.index;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.index.beans.BannerBeanV2;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.orderchuxing.CxHomeActivity;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderpaotui.LqHomeActivity;
import com.quabevia.jiazheng.orderxiyi.WashReserverActivity;
import com.quabevia.jiazheng.view.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the city's services, banners, hot areas, order counts and current order; its failures. */
public class HomeTest extends AppTestBase {

    /**
     * Advancing DEMO's first order makes it the current order on the card; finishing it later
     * hides the card and adds one to the count to evaluate.
     */
    @Test
    public void homeShowsTheCityDataReloadsAndOpensItsServices() {
        logIn(DEMO);
        String order = BackendServer.orders(DEMO).get(0);
        BackendServer.advance(order);
        IndexActivity index = openHome("北京市");
        final View home = waitForHome(index);
        List<String> texts = visibleTexts(home);
        // The count sentence is split around the number, so its two pieces show as separate texts.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("家政服务", "跑腿", "出行", "洗衣", "您有 ", " 个订单待评价")));
        final View orderCard = home.findViewById(R.id.order_layout);
        assertTrue(orderCard.isShown());
        assertEquals("待服务", ((TextView) home.findViewById(R.id.order_status)).getText().toString());
        ViewFlow banners = (ViewFlow) home.findViewById(R.id.index_view_flow);
        assertEquals("北京春季大扫除", ((BannerBeanV2) banners.getAdapter().getItem(0)).title);
        assertEquals(3, ((GridView) home.findViewById(R.id.fast_into_grid)).getAdapter().getCount());

        // the order is served meanwhile: a pull on the page reloads it, now with one more to evaluate
        final TextView toEvaluate = (TextView) home.findViewById(R.id.evaluate_des_middle);
        // The count is read before the reload so the later check is relative, e.g. 2 before means
        // 3 after.
        final int before = Integer.parseInt(toEvaluate.getText().toString());
        BackendServer.finish(order);
        pull(home.findViewById(R.id.content_layout));
        waitUntil("the reloaded home data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The card hiding is the sign that the reloaded data has been applied.
                return !orderCard.isShown();
            }
        });
        assertEquals(String.valueOf(before + 1), toEvaluate.getText().toString());

        assertEquals(GoodsActivity.class.getName(), clickService(home, "家政服务").getComponent().getClassName());
        assertEquals(LqHomeActivity.class.getName(), clickService(home, "跑腿").getComponent().getClassName());
        assertEquals(CxHomeActivity.class.getName(), clickService(home, "出行").getComponent().getClassName());
        assertEquals(WashReserverActivity.class.getName(), clickService(home, "洗衣").getComponent().getClassName());
        // This service opens in WebViewActivity with its product page given as the url extra.
        Intent web = clickService(home, "日常保洁");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/product/101"));
    }

    @Test
    public void closedServiceIsRefused() {
        View home = waitForHome(openHome("北京市"));
        // A closed service starts nothing, so clickService returns null and a toast explains
        // instead.
        assertNull(clickService(home, "家电维修"));
        assertEquals("该服务还未开放,敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAnswersKeepTheCachedPageAndSaySo() {
        IndexActivity index = openHome("北京市");
        View home = waitForHome(index);

        // an answer other than "0000": the page gives the server's message
        BackendServer.closeCity("北京市");
        // With the city closed, the new answer's message is shown both in load_fail and as a
        // toast.
        home.findViewById(R.id.title_tv).performClick();
        final TextView fail = (TextView) home.findViewById(R.id.load_fail);
        waitUntil("the error answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fail.isShown();
            }
        });
        assertEquals("暂未开通该城市，请切换城市", fail.getText().toString());
        assertEquals("暂未开通该城市，请切换城市", ShadowToast.getTextOfLatestToast());

        // the server is down at the next start: the cached page is shown and stays
        BackendServer.setDown(true);
        // Toasts are counted from here so the wait expects exactly two new ones, one per failed
        // request.
        final int toasts = ShadowToast.shownToastCount();
        // A fresh activity built and set up here already shows the cached services before any
        // answer.
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final View cached = again.homeFragment.getView();
        assertTrue(visibleTexts(cached).contains("日常保洁"));
        waitUntil("the failures of the home data and the adverts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == toasts + 2;
            }
        });
        // After both failures the cached page remains and load_fail stays hidden, unlike the error
        // answer above.
        assertEquals("Service Unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(cached).contains("日常保洁"));
        assertFalse(cached.findViewById(R.id.load_fail).isShown());
    }

    @Test
    public void newerVersionPromptsUpgrade() {
        waitForHome(openHome("北京市"));
        // The version is raised only after a first loaded start, so the prompt is expected from
        // the second start.
        BackendServer.setLatestVersion(490);
        waitForHome(Robolectric.buildActivity(IndexActivity.class).setup().get());
        waitUntil("the upgrade prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog prompt = ShadowDialog.getLatestDialog();
        List<String> texts = visibleTexts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("发现新版本，更新后体验更多新功能"));
        clickText(prompt.getWindow().getDecorView(), "立即更新");
        // The upgrade button's intent is an ACTION_VIEW whose data ends in the download path for
        // version 490.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/h5/download/490"));
    }

    private static View waitForHome(IndexActivity index) {
        // The view is read before waiting, so the same view object is returned once the data
        // shows.
        final View home = index.homeFragment.getView();
        waitUntil("the home data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(home).contains("日常保洁");
            }
        });
        return home;
    }

    /** Taps the service with this name; returns what the app started, or null. */
    private static Intent clickService(View home, String name) {
        // Each call removes one recorded intent, so looping until null empties the record;
        // otherwise the intent returned below could be an earlier one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what was started before (the adverts)
        }
        GridView grid = (GridView) home.findViewById(R.id.product_type_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ProductBean) grid.getAdapter().getItem(i)).service_name)) {
                // The item view comes from the adapter rather than the grid's children, with the
                // position also used as the id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // A name not in the grid fails the test.
        throw new AssertionError("no service " + name);
    }

    /** Drags the page down past its refresh header and lets go. */
    private static void pull(View page) {
        // All events share down time t and are 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // Press at y 10, start the drag at 60, then move to 500, far past the header, and release
        // there.
        float[] ys = {10, 60, 500};
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }
}
