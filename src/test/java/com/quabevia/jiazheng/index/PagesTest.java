/*
 * Checks the screens around the web pages: a Home banner opening its page, the Member tab loading
 * its page with query parameters and the bridge, the invite page sharing to WeChat and Moments
 * through the bridge, and the More screen's rows, hotline and market rating. Expected addresses
 * come from base(), the local backend's loopback address, or from the fixed static hosts the More
 * rows use. pageOpenedBy and waitForToast are shared steps; toast counts are not reset inside a
 * test, so the second share waits for a second toast.
 */
package com.quabevia.jiazheng.index;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quabevia.jiazheng.AppTestBase;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.CallNative;
import com.quabevia.jiazheng.base.WebViewActivity;
import com.quabevia.jiazheng.more.MoreInfoActivity;
import com.quabevia.jiazheng.view.ViewFlow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import config.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotions, the Member tab, invite and share, and More's pages. */
public class PagesTest extends AppTestBase {

    private static String base() {
        // Every backend page address the tests expect is built on the port BackendServer reports,
        // so the expectations follow whatever port it runs on.
        return "http://127.0.0.1:" + BackendServer.port();
    }

    @Test
    public void advertsOpenOnHomeAndABannerOpensItsPage() {
        openHome("北京市");
        AdvertActivity adverts = startAdverts();
        ViewFlow flow = (ViewFlow) adverts.findViewById(R.id.view_flow);
        // The click goes to the image inside the banner view the flow currently shows.
        flow.getSelectedView().findViewById(R.id.index_view_flow_image_view).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // WebViewActivity receives the page address in the url extra.
        assertEquals(base() + "/h5/activity/newcomer", page.getStringExtra("url"));
    }

    @Test
    public void memberTabLoadsTheMemberPageWithTheBridge() {
        logIn(DEMO);
        final IndexActivity index = openHome("北京市");
        // The home data must have loaded before the Member tab is opened.
        waitUntil("the home data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(index.homeFragment.getView()).contains("日常保洁");
            }
        });
        index.findViewById(R.id.tab_member).performClick();
        WebView page = (WebView) index.memberFragment.getView().findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the start is compared because the address ends with a random value; city_id=1
        // follows from the 北京市 chosen on Home, and recommend_id is the user's uuid.
        assertTrue(url, url.startsWith(base() + "/h5/vip?source=android&versionCode=487&versionName=4.8.7&recommend_id="
                + BackendServer.uuid(DEMO) + "&origin=" + ApiUrls.ORIGIN + "&city_id=1&mobile=" + DEMO + "&random="));
        // The member page gets the same bridge class, under the same name, as the service pages.
        assertTrue(shadowOf(page).getJavascriptInterface("quabevia") instanceof CallNative);
    }

    @Test
    public void invitePageSharesToWeChatAndMoments() {
        logIn(DEMO);
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        final View me = index.userFragment.getView();
        waitUntil("the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(me).contains("邀请得20元");
            }
        });
        me.findViewById(R.id.visit_layout).performClick();
        WebViewActivity invite = startNext(WebViewActivity.class);
        // The invite address carries the user's uid, while the member page carries the uuid as
        // recommend_id.
        assertEquals(base() + "/h5/invite?uid=" + BackendServer.uid(DEMO), invite.getIntent().getStringExtra("url"));
        CallNative bridge = (CallNative) shadowOf((WebView) invite.findViewById(R.id.webView)).getJavascriptInterface("quabevia");
        String share = "{\"type\":\"share\",\"data\":{\"title\":\"邀请好友得优惠券\",\"desc\":\"每邀1人得20元\","
                + "\"url\":\"" + base() + "/h5/invite/reg\",\"imgurl\":\"" + base() + "/img/invite.png\"}}";

        // A share message carries title, desc, url and imgurl; it opens a dialog for choosing
        // where to share.
        bridge.sendData(share);
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_weixin).performClick();
        // The count is the total number of toasts so far: 1 for this first share.
        waitForToast(1, "分享失败");
        // The UMeng social service keyed com.umeng.share holds the content set for each platform;
        // the WeChat link is the page's url with source, versionCode and recommend_id appended.
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN).toString()
                .contains(base() + "/h5/invite/reg?source=android&versionCode=487&recommend_id=" + BackendServer.uuid(DEMO)));

        // a second share from the page shares what it sends now
        bridge.sendData(share.replace("每邀1人得20元", "每邀2人得50元"));
        // The latest dialog now belongs to the second share message.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.wx_pengyouquan).performClick();
        // Toasts were not reset, so the second share's result is the second toast.
        waitForToast(2, "分享失败");
        // For Moments the text is built as "[title] desc link", here with the new description from
        // the second message.
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE)
                .toString().contains("[邀请好友得优惠券] 每邀2人得50元 " + base() + "/h5/invite/reg?"));
    }

    @Test
    public void moreOpensItsPagesTheHotlineAndTheMarket() {
        IndexActivity index = openHome("北京市");
        index.findViewById(R.id.tab_person).performClick();
        index.userFragment.getView().findViewById(R.id.more_layout).performClick();
        MoreInfoActivity more = startNext(MoreInfoActivity.class);
        // The help row opens the static help page with source=android as the first query
        // parameter.
        assertTrue(pageOpenedBy(more, R.id.layout_more_info_answer_helps)
                .startsWith("http://h5static.homeservice.example/appH5/more/problem.html?source=android&"));
        assertTrue(pageOpenedBy(more, R.id.layout_more_info_user_terms)
                .startsWith("http://h5static.homeservice.example/appH5/more/user-terms.html?"));
        assertTrue(pageOpenedBy(more, R.id.layout_more_info_company_profile)
                .startsWith("http://h5static.homeservice.example/appH5/more/introductory.html?"));
        // The official site gets its query appended directly after the host.
        assertTrue(pageOpenedBy(more, R.id.layout_more_info_official_website).startsWith("http://www.homeservice.example?"));

        more.findViewById(R.id.layout_more_info_hot_line).performClick();
        // The hotline row asks first in a dialog showing the number.
        View call = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(call).contains("4000000000"));
        clickText(call, "呼叫");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The hotline places the call (ACTION_CALL), unlike the bridge's calls, which only fill
        // the dialer.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        more.findViewById(R.id.score_layout).performClick();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the market's details page for the app's package.
        assertEquals("market://details?id=com.quabevia.jiazheng", rate.getDataString());
    }

    /** Taps the row and returns the address the page that opens loads. */
    private static String pageOpenedBy(MoreInfoActivity more, int row) {
        more.findViewById(row).performClick();
        WebViewActivity page = startNext(WebViewActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void waitForToast(final int count, String text) {
        waitUntil("the share's result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly count toasts, so a test that shows more than expected times
                // out rather than passing on a later one.
                return ShadowToast.shownToastCount() == count;
            }
        });
        // Only the latest toast's text is checked once the count is reached.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
