/*
 * Drives the in-app web bridge the way a server page does: it opens a web service from Home, takes
 * the object the page's WebView exposes under the name quabevia, and checks which screen each
 * message or direct call starts. openServicePage finds the bridge, send builds the JSON message a
 * page posts through sendData, and next reads the intent Robolectric recorded for each started
 * activity. The first test runs logged in and checks where each call type leads; the second runs
 * as a guest and checks that the calls needing an account open the login screen.
 */
package com.quabevia.jiazheng.base;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.index.beans.ProductBean;
import com.quabevia.jiazheng.login.LoginSmsActivity;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.orderchuxing.CxHomeActivity;
import com.quabevia.jiazheng.orderjiazheng.CycleOrderDetailActivity;
import com.quabevia.jiazheng.orderjiazheng.GoodsActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverLongActivity;
import com.quabevia.jiazheng.orderjiazheng.ReserverVideoActivity;
import com.quabevia.jiazheng.orderxiyi.WashReserverActivity;
import com.quabevia.jiazheng.pay.OrderPayChooseActivity;
import com.quabevia.jiazheng.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server page's calls to the bridge (quabevia), made as the page would make them. */
public class CallNativeTest extends AppTestBase {

    /**
     * Sent as the data of place_order and cqd_create_order; the test expects the exact same text
     * back in the goodsJson extra, so it must stay valid JSON.
     */
    private static final String GOODS = "{\"id\":\"101\",\"pro_name\":\"日常保洁\"}";

    @Test
    public void pageCallsOpenWhatTheCodeSays() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        CallNative page = openServicePage(index);
        // Moving to the person tab first means the Home check after onNewIntent proves the intent
        // switched the tab back, not that Home was still showing.
        index.findViewById(R.id.tab_person).performClick();
        // No data, so send leaves the data key out of the message entirely.
        Intent home = send(page, "jumpIndex", null);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // the running IndexActivity (singleTask) gets it, and shows Home instead of the tab it was on
        ReflectionHelpers.callInstanceMethod(index, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, home));
        assertTrue(index.homeFragment.getView().isShown());
        assertEquals(WashReserverActivity.class.getName(), send(page, "xiyi_right_now", null).getComponent().getClassName());
        assertEquals(CxHomeActivity.class.getName(), send(page, "chuxing_right_now", null).getComponent().getClassName());
        // The data is the JSON string "2", yet GoodsActivity gets it as the int extra item; the
        // default -1 makes a missing or non-int extra fail the check.
        Intent goods = send(page, "product", "\"2\"");
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(2, goods.getIntExtra("item", -1));
        // The bridge's phone call fills the dialer (ACTION_DIAL) with a tel: URI rather than
        // placing the call.
        assertDial("tel:4000000000", send(page, "callTelPhone", "\"4000000000\""));
        Intent book = send(page, "place_order", GOODS);
        assertEquals(ReserverVideoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(GOODS, book.getStringExtra("goodsJson"));
        Intent bookLong = send(page, "cqd_create_order", GOODS);
        assertEquals(ReserverLongActivity.class.getName(), bookLong.getComponent().getClassName());
        assertEquals(GOODS, bookLong.getStringExtra("goodsJson"));
        assertRecharge("rechargeMoney", "500", send(page, "recharge", "\"500\""));

        // From here the bridge's methods are called directly, not through a sendData message.
        page.OKpay("G201612130001");
        Intent pay = next();
        assertEquals(OrderPayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("G201612130001", pay.getStringExtra("order_group_sn"));
        page.callPhone("4000000000");
        assertDial("tel:4000000000", next());
        // jumpAppoint and jumpAppointLogin take a fully qualified activity class name.
        page.jumpAppoint(MoreInfoActivity.class.getName());
        assertEquals(MoreInfoActivity.class.getName(), next().getComponent().getClassName());
        page.jumpAppointLogin(MoreInfoActivity.class.getName());
        assertEquals(MoreInfoActivity.class.getName(), next().getComponent().getClassName());
        // a name no class has (a page made for another version) opens nothing, and throws nothing
        page.jumpAppoint("com.quabevia.jiazheng.more.NewInfoActivity");
        page.jumpAppointLogin("com.quabevia.jiazheng.more.NewInfoActivity");
        // with no order number the periodic order's detail finds no order
        page.jumpAppoint(CycleOrderDetailActivity.class.getName());
        // Robolectric only records the started intent, so the detail screen is started here to run
        // its loading and show its toast.
        startNext(CycleOrderDetailActivity.class);
        waitForToast("订单不存在");
        // rechargeActivity passes the amount as the string extra rechargeMoney, as the recharge
        // message does.
        page.rechargeActivity("300");
        assertRecharge("rechargeMoney", "300", next());
        page.rechargeActivityByItem("2");
        assertEquals(2, next().getIntExtra("item", -1));
    }

    @Test
    public void callsThatNeedALoginSendAGuestToLogIn() {
        // No logIn here, so the app runs as a guest.
        CallNative page = openServicePage(openHome("北京市"));
        String login = LoginSmsActivity.class.getName();
        // The same recharge message that opened RechargeActivity when logged in now opens the
        // login screen.
        assertEquals(login, send(page, "recharge", "\"500\"").getComponent().getClassName());
        page.jumpAppointLogin(MoreInfoActivity.class.getName());
        assertEquals(login, next().getComponent().getClassName());
        page.rechargeActivity("300");
        assertEquals(login, next().getComponent().getClassName());
        page.rechargeActivityByItem("2");
        assertEquals(login, next().getComponent().getClassName());
    }

    /** Home › the web service "日常保洁": its page's bridge. */
    private static CallNative openServicePage(IndexActivity index) {
        final View home = index.homeFragment.getView();
        // The grid is only searched once the home data has arrived, shown by the 日常保洁 entry
        // becoming visible.
        waitUntil("the home data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(home).contains("日常保洁");
            }
        });
        GridView grid = (GridView) home.findViewById(R.id.product_type_grid);
        // Clicks the first product not marked is_native, the one this test expects to open in
        // WebViewActivity; if none exists nothing is clicked and startNext then fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (!((ProductBean) grid.getAdapter().getItem(i)).is_native) {
                // getView(i, null, grid) builds a fresh row view, so the click does not depend on
                // the grid having laid out its children; position is also passed as the id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                break;
            }
        }
        WebViewActivity web = startNext(WebViewActivity.class);
        // The shadow returns the object registered on the page's WebView under quabevia, which is
        // what page scripts call.
        return (CallNative) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("quabevia");
    }

    private static Intent send(CallNative page, String type, String data) {
        // data goes in raw, so callers quote strings themselves: send(page, "product", "\"2\"")
        // sends {"type":"product","data":"2"}, and a null data gives {"type":"jumpIndex"}.
        page.sendData("{\"type\":\"" + type + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        return next();
    }

    private static Intent next() {
        // Takes the oldest recorded start off Robolectric's queue, so calls must follow the order
        // in which the code starts activities; it returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertDial(String number, Intent dial) {
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(number, dial.getDataString());
    }

    private static void assertRecharge(String extra, String value, Intent recharge) {
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(value, recharge.getStringExtra(extra));
    }
}
