package config;

/**
 * Codes compared with what the server sends and put into extras and requests. All are strings.
 * <pre>
 * service kind (order/product "service_type", serviceStateMap "serviceType"; "0" = all kinds):
 *   "1" 家政 housekeeping, "2" 跑腿 errand, "3" 出行/专车 ride, "4" 洗衣 laundry
 * errand child type (find list "nmwType", order "service_child_type"):
 *   "1" 代买 buy, "2" 送件 send, "3" 排队 fetch, "4" 办事 handle
 * product class (goods "pclass1"): "01" cleaning, "02" repair, "03" errand, "04" 专享 exclusive
 * product pricing ("productType"): "1" by the hour, "2" by the hour with extra, "3" by count
 * area unit ("unit"): "平米"
 * buy type (buy-type list "type"): "0" not open, "1" reserve, "2" cycle
 * coupon type ("coupon_type"): "0" general; housekeeping "11" cleaning, "12" repair, "13" errand,
 *   "14" hourly, "15" hourly extra, "16" by count; "20" errand delivery; "30" ride
 * </pre>
 */
public class ServiceTypes {

    // ---- service kinds ----
    public static final String HOUSEKEEPING = "1";
    /**
     * All codes are strings, so compare them with equals. The server's "2" and the int 2 never
     * match.
     */
    public static final String ERRAND = "2";
    public static final String RIDE = "3";
    public static final String LAUNDRY = "4";

    /** Order list rows (OrderListExpandAdapter). */
    public static final String TYPE_JIAZHENG = HOUSEKEEPING;
    public static final String TYPE_PAOTUI = ERRAND;
    public static final String TYPE_CHUXING = RIDE;
    public static final String TYPE_XIYI = LAUNDRY;
    /** The current order on the home page. */
    public static final String HOUSEKEEPING_ORDER = HOUSEKEEPING;
    public static final String ERRAND_ORDER = ERRAND;
    /** Home service grid: housekeeping goods. */
    public static final String GOODS = HOUSEKEEPING;
    public static final String WASH = LAUNDRY;
    public static final String TRAVEL = RIDE;
    /**
     * TRAVEL, SPECIAL_CAR and CHUXING are all "3". Code that receives one cannot tell them apart,
     * and changing RIDE changes every one of them.
     */
    public static final String SPECIAL_CAR = RIDE;
    public static final String CHUXING = RIDE;
    /** The service type sent for a housekeeping order. */
    public static final String HOME_SERVICE = HOUSEKEEPING;
    /**
     * Both SERVICE_TYPE and HOME_SERVICE mean housekeeping ("1"), not a generic type.
     */
    public static final String SERVICE_TYPE = HOUSEKEEPING;
    public static final String SERVICE_TYPE_HOUSEKEEPING = HOUSEKEEPING;
    public static final String SERVICE_TYPE_DELIVERY = ERRAND;
    public static final String LINQU_ORDER = ERRAND;

    /** The "service_type" extra of the map address picker; these kinds get a whole address bean back. */
    public static final String PAOTUI_SERVICE = ERRAND;
    public static final String RIDE_ADDRESS = RIDE;
    /**
     * ONSITE_SERVICE is "2" and REGIONAL_SERVICE is "3" because they follow the aliases they are
     * assigned from.
     */
    public static final String ONSITE_SERVICE = PAOTUI_SERVICE;
    public static final String REGIONAL_SERVICE = RIDE_ADDRESS;

    // ---- errand child types ----
    public static final String CHILD_TYPE_BUY = "1";
    /**
     * Child types reuse the digits of the service kinds. "2" is both ERRAND and CHILD_TYPE_SEND,
     * so a value only has meaning together with the field it came from.
     */
    public static final String CHILD_TYPE_SEND = "2";
    public static final String CHILD_TYPE_FETCH = "3";
    public static final String CHILD_TYPE_HANDLE = "4";
    /** 收货: the buy order, whose goods are received. */
    public static final String TYPE_RECEIVE = CHILD_TYPE_BUY;
    /** 发货: the send order. */
    public static final String TYPE_SEND = CHILD_TYPE_SEND;

    // ---- product classes (pclass1) ----
    public static final String PCLASS_CLEANING = "01";
    public static final String PCLASS_REPAIR = "02";
    public static final String PCLASS_ERRAND = "03";
    // 专享
    public static final String ZHUANXIANG = "04";

    // ---- product pricing (productType) ----
    //按小时
    public static final String TYPE_HOURLY = "1";
    public static final String TYPE_HOURLY_EXTRA = "2";
    //按次数计算
    public static final String TYPE_QUANTITY = "3";

    public static final String UNIT_SQUARE_METER = "平米";

    // ---- buy types ----
    public static final String NOT_OPEN = "0";
    public static final String RESERVER = "1";
    public static final String CYCLE_TIME = "2";

    // ---- coupon types ----
    public static final String COUPON_TYPE = "0";
    public static final String COUPON_TYPE_CLEANING = "11";
    public static final String COUPON_TYPE_REPAIR = "12";
    public static final String COUPON_TYPE_ERRAND = "13";
    public static final String COUPON_TYPE_HOURLY = "14";
    public static final String COUPON_TYPE_HOURLY_EXTRA = "15";
    public static final String COUPON_TYPE_QUANTITY = "16";
    public static final String COUPON_TYPE_DELIVERY = "20";
    public static final String RIDE_COUPON_TYPE = "30";

    /** "cancel_service": cancel only the next service of a cycle order. */
    public static final String CANCEL_SERVICE = "1";

    /** "coordtype": the map's coordinate system. */
    public static final String COORD_TYPE = "gcj02";

    /**
     * The "sourse" extra of the recharge screen when a pay screen opens it: after recharging it
     * goes back to that pay screen.
     */
    public static final String payBackCode = "pay";
    /**
     * All four names are "pay". The recharge screen compares its "sourse" extra against this
     * single value, so every sender has to use one of these names.
     */
    public static final String LINQU_PAY = payBackCode;
    public static final String SOURCE_ORDER_PAY = payBackCode;
    public static final String RECHARGE_SOURCE = payBackCode;
}
