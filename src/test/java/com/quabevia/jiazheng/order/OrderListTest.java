/*
 * Drives the Orders tab as a user would and checks what it shows against BackendServer. Each test
 * opens a status tab with statusPage, then waits with openOrders until that tab's list shows a
 * known text. Rows are read through row, which asks the adapter to build each position, so rows
 * scrolled out of view count too. The service filter goes through the title popup in
 * chooseService. The backend is read or changed to check what the app sent and how it reloads.
 */
package com.quabevia.jiazheng.order;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.HomeOrderDetailActivity;
import com.quabevia.jiazheng.orderxiyi.LaundryTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Orders tab: the user's orders by status tab, the service filter, pull to refresh, a failed load. */
public class OrderListTest extends AppTestBase {

    @Test
    public void ordersTabShowsTheUsersOrdersWithPeriodicChildrenAndRowsOpenTheirDetail() {
        IndexActivity index = openHomeLoggedIn("北京市");
        // Waiting for the unpaid order's text, not just for the list, makes sure the load has
        // finished before any rows are counted.
        ListView list = openOrders(index, "全部", "擦玻璃");
        // the periodic order stands with its two services under it; the done order offers tip and evaluation
        List<String> texts = rowTexts(list);
        assertTrue(texts.toString(), texts.contains("日常保洁(周期)"));
        // getCount includes header views, so they are subtracted: three orders plus the two
        // services listed under the periodic one gives 5.
        assertEquals("three orders and the two services", 5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        List<String> done = visibleTexts(row(list, rowShowing(list, "待评价")));
        assertTrue(done.toString(), done.contains("日常保洁") && done.contains("打赏") && done.contains("去评价"));

        // The backend's list order is relied on: index 0 is the periodic order and index 1 is the
        // one whose row shows "擦玻璃".
        List<String> orders = BackendServer.orders(DEMO);
        String cycleSn = orders.get(0);
        // A periodic order's services sit right after its own row, so the next flat position is
        // its first service.
        int firstChild = rowShowing(list, "日常保洁(周期)") + 1;
        // The row's first text is kept and must appear again on the detail screen opened from it.
        String childTime = visibleTexts(row(list, firstChild)).get(0);
        list.performItemClick(row(list, firstChild), firstChild, 0);
        final HomeOrderDetailActivity child = startNext(HomeOrderDetailActivity.class);
        waitUntil("the service's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(child.getWindow().getDecorView()).contains("日常保洁");
            }
        });
        assertTrue(visibleTexts(child.getWindow().getDecorView()).contains(childTime));
        // The service opens with its own order number, not the periodic order's.
        assertFalse(cycleSn.equals(child.getIntent().getStringExtra("orderSn")));

        int unpaid = rowShowing(list, "擦玻璃");
        list.performItemClick(row(list, unpaid), unpaid, 0);
        assertEquals(orders.get(1), startNext(HomeOrderDetailActivity.class).getIntent().getStringExtra("orderSn"));
    }

    @Test
    public void theServiceFilterReloadsTheListsWithThatService() {
        // Books a laundry order first, so the laundry filter has a row to show.
        LaundryTest.book();
        IndexActivity index = openHomeLoggedIn("北京市");
        final ListView list = openOrders(index, "全部", "擦玻璃");
        final View root = index.orderFragment.getView();

        chooseService(index, "跑腿");
        waitUntil("the errand orders (none)", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(root).contains("暂无数据");
            }
        });
        // The errand filter is sent to /orderList as service_type "2", and the title keeps the
        // chosen name.
        assertEquals("2", BackendServer.lastParams("/orderList").get("service_type"));
        assertTrue(visibleTexts(root).contains("跑腿"));

        chooseService(index, "洗衣养护");
        waitUntil("the laundry order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is checked because the empty view of the errand filter hid the list.
                return list.isShown() && rowTexts(list).contains("待添加衣物");
            }
        });
        chooseService(index, "家政服务");
        waitUntil("the housekeeping orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && rowTexts(list).contains("擦玻璃");
            }
        });
        // Housekeeping goes back to service_type "1". The count is still 5, so the reload replaces
        // the rows and does not add to them.
        assertEquals("1", BackendServer.lastParams("/orderList").get("service_type"));
        assertEquals("the three orders and the two services, each once", 5,
                list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void pullingTheListDownReloadsIt() {
        IndexActivity index = openHomeLoggedIn("北京市");
        final ListView list = openOrders(index, "全部", "擦玻璃");
        assertTrue(visibleTexts(row(list, rowShowing(list, "擦玻璃"))).contains("待支付"));
        // Moves the unpaid order on at the backend. The row keeps its old status until the list
        // reloads.
        BackendServer.advance(BackendServer.orders(DEMO).get(1));

        // A synthetic drag that shares one down time: pressed at y=10, moved to 200 and then 400
        // over 300 ms, then released, which pulls 390 px down from the top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 400, 0));
        waitUntil("the refreshed list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the refresh header text to go away, so the pull has fully ended.
                return visibleTexts(row(list, rowShowing(list, "擦玻璃"))).contains("待服务")
                        && !visibleTexts(list).contains("正在刷新...");
            }
        });
    }

    @Test
    public void aFailedLoadShowsTheRetryWhichLoadsTheListAgain() {
        // Home is opened without logging in, so the first load of the list is expected to fail.
        IndexActivity index = openHome("北京市");
        startAdverts();
        final View page = statusPage(index, "全部");
        waitUntil("the failed load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.load_fail).isShown();
            }
        });
        // The failure view stands in place of the list.
        assertFalse(page.findViewById(R.id.order_list).isShown());

        // Logging in before tapping retry lets the second load succeed.
        logIn(DEMO);
        page.findViewById(R.id.load_fail).performClick();
        waitUntil("the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.order_list).isShown()
                        && rowTexts((ListView) page.findViewById(R.id.order_list)).contains("擦玻璃");
            }
        });
    }

    /** Opens the Orders tab on a status tab and returns that tab's list once it shows the text. */
    static ListView openOrders(IndexActivity index, String statusTab, final String shown) {
        final ListView list = (ListView) statusPage(index, statusTab).findViewById(R.id.order_list);
        waitUntil("the order list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must be on screen and hold the text; an adapter filled while the tab is
                // still hidden is not enough.
                return list.isShown() && rowTexts(list).contains(shown);
            }
        });
        return list;
    }

    /** Opens the Orders tab on a status tab and returns that tab's page. */
    static View statusPage(IndexActivity index, String statusTab) {
        // The tab is tapped first so that orderFragment has a view to search.
        index.findViewById(R.id.tab_order).performClick();
        View page = index.orderFragment.getView();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.order_pager);
        // The tab is found by its label's index among the strip's visible texts; a missing label
        // gives -1. Passing false switches without smooth scrolling.
        pager.setCurrentItem(visibleTexts(page.findViewById(R.id.order_tabs)).indexOf(statusTab), false);
        final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitUntil("the status tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment's view stays null until it is created, so it is checked before
                // isShown.
                return tab.getView() != null && tab.getView().isShown();
            }
        });
        return tab.getView();
    }

    /** The flat position of the first row (an order, or a service of a periodic order) showing the text. */
    static int rowShowing(ListView list, String text) {
        // Starts after the header views and returns a flat adapter position, which
        // performItemClick takes as is.
        for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount(); p++) {
            if (visibleTexts(row(list, p)).contains(text)) return p;
        }
        // fail throws, so the -1 that follows is never returned.
        fail("no order row shows " + text);
        return -1;
    }

    /** The texts of all the list's rows, also of those scrolled out of view. */
    static List<String> rowTexts(ListView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount(); p++) {
            texts.addAll(visibleTexts(row(list, p)));
        }
        return texts;
    }

    static View row(ListView list, int position) {
        // A null convertView has the adapter build a fresh row that is not attached to the list,
        // so any position can be read, on screen or not.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the title's service popup and picks the service. */
    private static void chooseService(IndexActivity index, String service) {
        // The title opens the popup; the app's latest popup window is taken to be that one.
        index.orderFragment.getView().findViewById(R.id.title_tv_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.listview);
        int position = rowShowing(types, service);
        // The position is passed as both the position and the id. The popup must close once a
        // service is picked.
        types.performItemClick(row(types, position), position, position);
        assertFalse(popup.isShowing());
    }
}
