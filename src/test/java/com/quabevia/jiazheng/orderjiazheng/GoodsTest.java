/*
 * Exercises GoodsActivity's category pager and how a product row opens ProDesWebViewActivity
 * carrying its GoodsBean. On the 专享服务 page, the left list of classes filters the right list of
 * products; the 日常保洁 page uses a single list. A second test reaches the goods screen through the
 * member page's JavaScript bridge in a city that has no goods. It then switches city through
 * CityListActivity and checks that the pager reloads for 北京市.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.address.CityListActivity;
import com.quabevia.jiazheng.base.CallNative;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;

import org.junit.Test;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods list (GoodsActivity): its category tabs, and a product going on to its booking page. */
public class GoodsTest extends ServiceScreens {

    @Test
    public void goodsListTheirCategoriesAndAProductOpensItsPage() {
        ViewPager pager = openGoods();
        // There are three category pages, but only the first two titles are checked.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("专享服务", pager.getAdapter().getPageTitle(0));
        assertEquals("日常保洁", pager.getAdapter().getPageTitle(1));

        // 专享: the classes on the left, the chosen class's products on the right
        View exclusive = page(pager, 0);
        ListView classes = (ListView) exclusive.findViewById(R.id.zx_left_list);
        ListView products = (ListView) exclusive.findViewById(R.id.zx_right_list);
        assertEquals("[家电清洗, 居家养护]", visibleTexts(classes).toString());
        assertTrue(positionOf(products, "空调清洗") >= 0 && positionOf(products, "油烟机清洗") >= 0);
        clickRow(classes, "居家养护");
        // After 居家养护 is chosen, 空调清洗 from 家电清洗 is no longer in the right list.
        assertEquals(-1, positionOf(products, "空调清洗"));
        clickRow(products, "地板打蜡");
        ProDesWebViewActivity page = startNext(ProDesWebViewActivity.class);
        GoodsBean product = (GoodsBean) page.getIntent().getSerializableExtra("goodBean");
        assertEquals(203, product.product_id);
        // startsWith is used because the product page loads product_h5_url with ?source=android
        // appended, and more parameters may follow.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()
                .startsWith(product.product_h5_url + "?source=android"));

        pager.setCurrentItem(1);
        ListView cleaning = (ListView) page(pager, 1).findViewById(R.id.goods_list);
        assertEquals(3, cleaning.getAdapter().getCount());
        clickRow(cleaning, "深度保洁");
        assertEquals(102, ((GoodsBean) startNext(ProDesWebViewActivity.class).getIntent()
                .getSerializableExtra("goodBean")).product_id);
    }

    @Test
    public void aCityWithoutGoodsOffersToSwitchAndTheNewCityLoads() {
        IndexActivity index = openHomeLoggedIn("深圳市");
        // the Member tab's page calls the bridge's jumpGoods for the cleaning tab
        index.findViewById(R.id.tab_member).performClick();
        // The bridge object is read from the member WebView under the name "quabevia" and called
        // directly, as the page's script would call it.
        WebView member = (WebView) index.memberFragment.getView().findViewById(R.id.web_view);
        ((CallNative) shadowOf(member).getJavascriptInterface("quabevia")).jumpGoods("1");
        final GoodsActivity goods = startNext(GoodsActivity.class);
        final View switchCity = goods.findViewById(R.id.swich_city_layout);
        // The switch-city layout appears once the empty goods answer for 深圳市 has arrived.
        waitUntil("the empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return switchCity.isShown();
            }
        });

        goods.findViewById(R.id.swich_city).performClick();
        final CityListActivity cities = startNext(CityListActivity.class);
        final ListView list = (ListView) cities.findViewById(R.id.city_listView);
        waitUntil("the cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return positionOf(list, "北京市") >= 0;
            }
        });
        clickRow(list, "北京市");
        // The chosen city reaches GoodsActivity as an activity result, and that result sets off
        // the reload.
        returnResult(goods, cities);
        final ViewPager pager = (ViewPager) goods.findViewById(R.id.pager);
        waitUntil("the goods of 北京", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager has no adapter until the new city's goods have loaded.
                return pager.getAdapter() != null;
            }
        });
        assertTrue(!switchCity.isShown());
        // The pager opens on page 1, the same index that was passed to jumpGoods.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("北京市", BackendServer.lastParams("/goodsList").get("city_name"));
    }
}
