package config;

import android.util.Base64;

import com.loopj.android.http.RequestParams;

import java.nio.charset.Charset;

/**
 * The app's server calls: one getter per call, each giving only the path on the server
 * ({@code RestClient} puts {@code RestClient.BASE_URL} in front of it), the fixed values that
 * requests carry, and {@link #encodeParams(String)}, which turns the parameter text into what is
 * posted.
 * <p>
 * Path rule: "/" + the getter's name without a leading "get" and a trailing "Url", first letter
 * lower-cased (getLoginUrl() gives "/login", billListUrl() gives "/billList").
 */
public class ApiUrls {

    /** 用户来源编号 (user source id), sent as "source". */
    public static final String SOURCE = "2";
    /** Sent as "channel". */
    public static final String CHANNEL = "app";
    /** Sent as "terminal" and "recharge_terminal". */
    public static final String TERMINAL = "android";
    /** Sent as "order_channel" / "orderChannel" with every order. */
    public static final String ORDER_CHANNEL = "app";
    /** Sent as "order_source" / "orderSource" with every order. */
    public static final String ORDER_SOURCE = "2";
    /** The "origin=" part of the H5 page addresses. */
    public static final String ORIGIN = "android";
    /** Appended to the raw password before it is hashed; the server hashes the same text. */
    public static final String PASSWORD_SALT = "jz#2016";

    /** WeChat's pay-order service, where the pay screens post their order XML; set at start-up. */
    public static String WEIXIN_ORDER_URL = "";

    /** 长期订单: the first service date for the chosen days. */
    public static final String longFirstDateUrl = "/longFirstDate";

    /**
     * UTF-8 is fixed so that Chinese text in the parameters gives the same bytes on every device,
     * whatever its default charset.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Builds the one encoded payload that is posted: the whole parameter text (the
     * {@code RequestParams.toString()} form, {@code k1=v1&k2=v2}) goes Base64-encoded (UTF-8, no
     * line breaks) into the single field "params", so the server receives one payload, not
     * separate form fields.
     */
    public static RequestParams encodeParams(String paramsText) {
        // The result holds only the one field "params"; nothing else is added.
        RequestParams params = new RequestParams();
        // NO_WRAP keeps Android's Base64 from adding line breaks, every 76 characters and at the
        // end, to the value. The standard alphabet with '+', '/' and '=' padding is used, so the
        // server must decode standard Base64. Example: "a=1" becomes "YT0x". A null paramsText
        // throws NullPointerException here.
        params.put("params", Base64.encodeToString(paramsText.getBytes(UTF_8), Base64.NO_WRAP));
        return params;
    }

    /**
     * These getters return paths only, and callers put RestClient.BASE_URL in front. Each path
     * must therefore keep exactly one leading "/" and no trailing one, or the joined URL changes.
     */
    public static String addAddressUrl() {
        return "/addAddress";
    }

    public static String addressListUrl() {
        return "/addressList";
    }

    public static String advertUrl() {
        return "/advert";
    }

    public static String bestCouponUrl() {
        return "/bestCoupon";
    }

    public static String billDetailUrl() {
        return "/billDetail";
    }

    public static String billListUrl() {
        return "/billList";
    }

    public static String checkAddressUrl() {
        return "/checkAddress";
    }

    public static String createInputRechargeUrl() {
        return "/createInputRecharge";
    }

    public static String createOrderUrl() {
        return "/createOrder";
    }

    public static String createRechargeOrderUrl() {
        return "/createRechargeOrder";
    }

    /**
     * Each detail getter returns a different path: /cxOrderDetail, /cycleOrderDetail,
     * /homeOrderDetail, /lqOrderDetail, /washOrderDetail and /orderDetail.
     */
    public static String cxOrderDetailUrl() {
        return "/cxOrderDetail";
    }

    public static String cycleOrderDetailUrl() {
        return "/cycleOrderDetail";
    }

    public static String cycleTimeUrl() {
        return "/cycleTime";
    }

    public static String deleteAddressUrl() {
        return "/deleteAddress";
    }

    public static String deleteLongOrderUrl() {
        return "/deleteLongOrder";
    }

    public static String estimateFeeUrl() {
        return "/estimateFee";
    }

    public static String evaluateListUrl() {
        return "/evaluateList";
    }

    public static String getAddPreBillUrl() {
        return "/addPreBill";
    }

    public static String getApplyCouponUrl() {
        return "/applyCoupon";
    }

    public static String getBuyTypeUrl() {
        return "/buyType";
    }

    public static String getCancelOrderUrl() {
        return "/cancelOrder";
    }

    public static String getCancelReasonsUrl() {
        return "/cancelReasons";
    }

    public static String getCardRechargeUrl() {
        return "/cardRecharge";
    }

    public static String getCashOnDeliveryUrl() {
        return "/cashOnDelivery";
    }

    public static String getCheckRecommendUrl() {
        return "/checkRecommend";
    }

    public static String getCityListUrl() {
        return "/cityList";
    }

    public static String getCollectOrBlackUrl() {
        return "/collectOrBlack";
    }

    public static String getConfirmOrderUrl() {
        return "/confirmOrder";
    }

    public static String getConsumeRecordUrl() {
        return "/consumeRecord";
    }

    public static String getCouponListUrl() {
        return "/couponList";
    }

    public static String getDefaultReceiverUrl() {
        return "/defaultReceiver";
    }

    public static String getDeliverFeeUrl() {
        return "/deliverFee";
    }

    public static String getDeliverTimesUrl() {
        return "/deliverTimes";
    }

    public static String getEvaluateUrl() {
        return "/evaluate";
    }

    public static String getExchangeCouponUrl() {
        return "/exchangeCoupon";
    }

    public static String getFeedbackUrl() {
        return "/feedback";
    }

    public static String getFindUrl() {
        return "/find";
    }

    public static String getGoEvaluateUrl() {
        return "/goEvaluate";
    }

    public static String getGoodsListUrl() {
        return "/goodsList";
    }

    public static String getGoodsNamesUrl() {
        return "/goodsNames";
    }

    public static String getHomeOrderDetailUrl() {
        return "/homeOrderDetail";
    }

    public static String getLoadTimesUrl() {
        return "/loadTimes";
    }

    public static String getLoginUrl() {
        return "/login";
    }

    /**
     * /longOrder, /longOrderList, /longOrderDetail and /deleteLongOrder are separate paths. The
     * related longFirstDateUrl is a constant field, so callers read it without a call.
     */
    public static String getLongOrderUrl() {
        return "/longOrder";
    }

    public static String getLqOrderDetailUrl() {
        return "/lqOrderDetail";
    }

    public static String getMaxLimitUrl() {
        return "/maxLimit";
    }

    public static String getMessageListUrl() {
        return "/messageList";
    }

    public static String getOrderDetailMapUrl() {
        return "/orderDetailMap";
    }

    public static String getOrderDetailUrl() {
        return "/orderDetail";
    }

    /**
     * /orderState and /orderStatus, from the next getter, are different paths.
     */
    public static String getOrderStateUrl() {
        return "/orderState";
    }

    public static String getOrderStatusUrl() {
        return "/orderStatus";
    }

    /**
     * /order is a path of its own, apart from /createOrder, /submitOrder and /confirmOrder.
     */
    public static String getOrderUrl() {
        return "/order";
    }

    public static String getPassengerHistoryUrl() {
        return "/passengerHistory";
    }

    public static String getPayDataUrl() {
        return "/payData";
    }

    public static String getPayInfoUrl() {
        return "/payInfo";
    }

    /**
     * /pay, /payInfo, /payData and /walletPay are four separate paths.
     */
    public static String getPayUrl() {
        return "/pay";
    }

    public static String getPreBillListUrl() {
        return "/preBillList";
    }

    public static String getRecallUrl() {
        return "/recall";
    }

    public static String getRechargeComboUrl() {
        return "/rechargeCombo";
    }

    public static String getRechargeHomeUrl() {
        return "/rechargeHome";
    }

    public static String getResetPasswordUrl() {
        return "/resetPassword";
    }

    public static String getRewardUrl() {
        return "/reward";
    }

    public static String getSavePassengerUrl() {
        return "/savePassenger";
    }

    public static String getSubmitDeliveryOrderUrl() {
        return "/submitDeliveryOrder";
    }

    public static String getToolsUrl() {
        return "/tools";
    }

    public static String getVerifyCodeUrl() {
        return "/verifyCode";
    }

    public static String getWalletPayUrl() {
        return "/walletPay";
    }

    public static String getWashOrderDetailUrl() {
        return "/washOrderDetail";
    }

    public static String getWashOrderUrl() {
        return "/washOrder";
    }

    public static String getWashReserveInfoUrl() {
        return "/washReserveInfo";
    }

    public static String getWashSignUrl() {
        return "/washSign";
    }

    public static String indexDataUrl() {
        return "/indexData";
    }

    /**
     * The linqu and vehicle calls come in pairs: a ...PayInfo path and a ...WalletPay path, each
     * spelled out in full.
     */
    public static String linquDeliveryPayInfoUrl() {
        return "/linquDeliveryPayInfo";
    }

    public static String linquDeliveryWalletPayUrl() {
        return "/linquDeliveryWalletPay";
    }

    public static String linquFeePayInfoUrl() {
        return "/linquFeePayInfo";
    }

    public static String linquFeeWalletPayUrl() {
        return "/linquFeeWalletPay";
    }

    /** 长期订单详情: the services of one long-term order in one state. */
    public static String longOrderDetailUrl() {
        return "/longOrderDetail";
    }

    public static String longOrderListUrl() {
        return "/longOrderList";
    }

    public static String orderListUrl() {
        return "/orderList";
    }

    public static String personCenterUrl() {
        return "/personCenter";
    }

    public static String rechargeListUrl() {
        return "/rechargeList";
    }

    public static String registerUrl() {
        return "/register";
    }

    public static String reserveTimesUrl() {
        return "/reserveTimes";
    }

    public static String serviceEmployeeUrl() {
        return "/serviceEmployee";
    }

    public static String submitInvoiceUrl() {
        return "/submitInvoice";
    }

    public static String submitOrderUrl() {
        return "/submitOrder";
    }

    public static String updateAddressUrl() {
        return "/updateAddress";
    }

    public static String vehiclePayInfoUrl() {
        return "/vehiclePayInfo";
    }

    public static String vehicleTypesUrl() {
        return "/vehicleTypes";
    }

    public static String vehicleWalletPayUrl() {
        return "/vehicleWalletPay";
    }
}
