package config;

/**
 * Request codes given to startActivityForResult and result codes given to setResult. Where a
 * sender and a receiver name one code differently, the two names hold the same value. The address
 * pickers answer with the literal 302, the coupon screen is opened with 600 and answers 601; the
 * codes here stay clear of those and of the other literals checked beside them.
 */
public class RequestCodes {

    // ---- request codes ----

    /** paotui OtherActivity opens the address list (answer 302). */
    public static final int ADDRESS = 201;
    /** paotui LineUpActivity opens the address list (answer 302). */
    public static final int ADDRESS_REQUEST_CODE = 202;
    /** CycleTimeActivity and WashReserverActivity open the address list (answer 302). */
    public static final int CHOOSE_ADDRESS = 203;
    /** CxHomeActivity picks the start and the end of a ride on the map (answer 302). */
    public static final int PICK_START_ADDRESS = 204;
    /**
     * Its own value, apart from PICK_START_ADDRESS, lets the result handler tell which end of the
     * ride the picked address fills.
     */
    public static final int PICK_END_ADDRESS = 205;
    /** paotui DeliveryActivity picks the sender and the receiver address (answer 302). */
    public static final int SENDER_ADDRESS = 206;
    public static final int RECEIVER_ADDRESS = 207;
    /** ReShopActivity picks the shop address on the map and the receiver address (answer 302). */
    public static final int SENDER_ADDRESS_REQUEST = 208;
    public static final int RECEIVER_ADDRESS_REQUEST = 209;
    /** ReShopActivity opens the goods name screen. */
    public static final int GOODS_NAME_REQUEST = 210;
    /** OftenUseAddressActivity opens the address editor. */
    public static final int REQUEST_ADDRESS = 211;
    /** OftenUseAddressAdapter opens the editor for its activity, which checks REQUEST_ADDRESS. */
    public static final int REQUEST_ADDRESS_MODIFY = REQUEST_ADDRESS;
    /** ReserverActivity and ReserverFragment open the tools screen. */
    public static final int REQUEST_TOOLS = 212;
    public static final int TOOL_REQUEST = 213;
    /** GridOnLineRechargeFragment opens the service employee list. */
    public static final int REQUEST_SERVICE_EMPLOYEE = 214;
    /** The city list, opened by GoodsActivity, HomeFragment and AMapAddAdresssActivity. */
    public static final int SELECT_CITY = 215;
    /**
     * Every request code from 201 to 221 is distinct. New codes go after 221, below 302. Reusing a
     * value here would let one caller take another's result.
     */
    public static final int CITY_PICK = 216;
    public static final int CITY_LIST = 217;
    /** HomeFragment: an order screen returned after changing the order. */
    public static final int ORDER_CHANGED = 218;
    /** The evaluation screen, opened by the order detail screens. */
    public static final int EVALUATE = 219;
    public static final int EVALUATE_REQUEST = 220;
    public static final int REQUEST_EVALUATE = 221;

    // ---- result codes ----

    /** ToolActivity answers with the chosen tools; ReserverActivity and ReserverFragment check it. */
    public static final int TOOL_RESULT_CODE = 701;
    /**
     * These aliases let a sender and a receiver that use different names still match. Replacing
     * either one with a literal breaks the pairing.
     */
    public static final int RESULT_TOOLS = TOOL_RESULT_CODE;
    public static final int TOOL_RESULT = TOOL_RESULT_CODE;
    /** paotui GoodNameActivity answers with the goods name; ReShopActivity checks it. */
    public static final int RESULT_GOODS_NAME = 702;
    public static final int GOODS_NAME_RESULT = RESULT_GOODS_NAME;
    /** AddressManagerActivity signals the caller to refresh its address list. */
    public static final int ADDRESS_RESULT_CODE = 703;
    /**
     * Same value as ADDRESS_RESULT_CODE, so callers may check either name.
     */
    public static final int RESULT_ADDRESS_CHANGED = ADDRESS_RESULT_CODE;
}
