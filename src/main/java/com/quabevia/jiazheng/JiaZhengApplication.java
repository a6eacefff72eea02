package com.quabevia.jiazheng;

import android.app.Application;

import config.ApiUrls;

import com.garroza.base.utils.RestClient;
import com.quabevia.jiazheng.address.model.CitysBean;
import com.quabevia.jiazheng.address.model.UserAddressBean;

/**
 * The app's Application: holds the city the home page shows, and points the REST client at the
 * app's server, whose address is the string resource base_url, and WeChat pay at its order service
 * (weixin_order_url).
 */
public class JiaZhengApplication extends Application {

    /**
     * Set in onCreate; it is null before the Application is created.
     */
    private static JiaZhengApplication instance;

    /** The city chosen on the home page; set by HomeFragment and GoodsActivity. */
    public CitysBean currentCity;

    /** The service address chosen on the older home tab (fragments.IndexFragment and its map). */
    public UserAddressBean currentAddress;

    /**
     * Returns the running Application; no instance is made here.
     */
    public static JiaZhengApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Application.onCreate runs before any screen, so every request and every WeChat order
        // already uses these addresses.
        RestClient.BASE_URL = getString(R.string.base_url);
        ApiUrls.WEIXIN_ORDER_URL = getString(R.string.weixin_order_url);
    }
}
