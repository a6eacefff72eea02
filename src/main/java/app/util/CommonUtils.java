package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garroza.base.utils.AppManager;
import com.garroza.base.view.AlertDialog;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.WebViewActivity;

import java.nio.charset.Charset;

/**
 * Helpers the screens share: closing a screen by class, the Alipay payment, reading a picked
 * contact, the pinyin initial of a name, time texts, the GPS prompt and opening a web page.
 */
public class CommonUtils {

    /** The Handler message that carries the Alipay result text. */
    private static final int SDK_PAY_FLAG = 1;

    /** First GB2312 position code of each pinyin initial (level-1 characters are sorted by pinyin). */
    private static final int[] INITIAL_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * Finishes every running screen of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        AppManager.getInstance().finishActivity(cls);
    }

    /**
     * Pays an order with Alipay. The order text is built from the arguments and paid on a
     * background thread; the raw result text comes back to handler as a message with what 1 and
     * the text as obj (resultStatus "9000" means paid).
     */
    public static void payOrder(final Activity activity, final Handler handler, String subject, String body,
                                String price, String outTradeNo, String notifyUrl) {
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The name (index 0) and the first phone number (index 1) of the contact picked with
     * ACTION_PICK on ContactsContract.Contacts.
     */
    public static String[] getContactFromIntent(Intent data, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        Uri contactUri = data.getData();
        String name = "";
        String number = "";
        Cursor cursor = resolver.query(contactUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phones != null) {
                    if (phones.moveToFirst()) {
                        number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        number = number.replace(" ", "").replace("-", "");
                    }
                    phones.close();
                }
            }
            cursor.close();
        }
        return new String[]{name, number};
    }

    /**
     * The upper-case pinyin initial of the text's first character: a Latin letter gives itself
     * upper-cased, a Chinese character its initial, anything else "#".
     */
    public static String getPinyinInitial(String text) {
        char c = text.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            for (int i = 0; i < INITIALS.length; i++) {
                if (code >= INITIAL_CODES[i] && code < INITIAL_CODES[i + 1]) {
                    return String.valueOf(INITIALS[i]);
                }
            }
        }
        return "#";
    }

    /**
     * A time of day given in minutes as "HH:mm", e.g. 540 gives "09:00".
     */
    public static String formatTime(int minutes) {
        int hour = minutes / 60;
        int minute = minutes % 60;
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    /**
     * Asks the user to turn on GPS when it is off, offering the location settings.
     */
    public static void checkGps(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog(activity).builder().setCancelable(false).setTitle("温馨提示")
                    .setMsg("GPS未开启，开启后定位更准确").setCancelable(true)
                    .setPositiveButton("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }, R.color.index_title_color)
                    .setNegativeButton("取消", null, R.color.fiber_black).show();
        }
    }

    /**
     * Opens the page in the app's web view screen.
     */
    public static void openWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
