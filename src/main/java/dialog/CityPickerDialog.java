/*
 * Shows a wheel picker anchored to the bottom of the screen and reports the choice to a
 * CityPickerListener. The constructor used sets the column count, and every later branch keys off
 * it. onCreate finds the views and calls initWheels, which fills the first wheel. When an earlier
 * wheel moves, onChanged refills the wheels after it. In three-column mode the province, city and
 * district names come from a JSON resource that is parsed once into a static cache shared by every
 * instance. confirm reads the wheel positions back against the same lists and calls the matching
 * listener method before dismissing.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.wheel_dialog.adapters.WheelViewAdapter;
import com.quabevia.jiazheng.wheel_dialog.model.CityModel;
import com.quabevia.jiazheng.wheel_dialog.model.DistrictModel;
import com.quabevia.jiazheng.wheel_dialog.model.ProvinceModel;
import com.quabevia.jiazheng.wheel_dialog.widget.OnWheelChangedListener;
import com.quabevia.jiazheng.wheel_dialog.widget.OnWheelClickedListener;
import com.quabevia.jiazheng.wheel_dialog.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 滚轮选择框，一到三列：
 * <ul>
 * <li>(context, listener)：省、市、区三列，数据取自 res/raw/province_data.json，确定时回调
 * {@link CityPickerListener#onAreaSelected}；</li>
 * <li>(context, String[], listener)：一列，确定时回调 {@link CityPickerListener#onDaySelected}，
 * 带选中项的索引；</li>
 * <li>(context, Map, listener)：两列，第一列是 Map 的键（按 Map 的顺序），第二列是所选键对应的
 * List&lt;String&gt; 或 String[]，确定时回调 {@link CityPickerListener#onTimeSelected}。</li>
 * </ul>
 */
public class CityPickerDialog extends Dialog implements OnWheelChangedListener {

    /**
     * The picker reports through the one method that matches its column count.
     */
    public interface CityPickerListener {
        /** One column: the chosen item and its index in the items given. */
        void onDaySelected(String item, int position);

        /** Two columns: the chosen key and the chosen item of its list. */
        void onTimeSelected(String first, String second);

        /** Three columns: the chosen province, city and district. */
        void onAreaSelected(String province, String city, String district);
    }

    /**
     * Number of rows each wheel shows at a time, applied to all three wheels in initWheels.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** 省市区数据，读一次后共用 */
    private static List<ProvinceModel> provinces;

    /**
     * Receives exactly one callback per confirm, and only when the current columns have something
     * to choose.
     */
    private final CityPickerListener listener;
    /** 显示的列数 */
    private final int columns;

    /** 一列：条目 */
    private String[] singleItems;
    /** 两列：第一列的键，和每个键对应的第二列 */
    private List<String> keys;
    /**
     * Parallel to keys: values.get(i) is the second column for keys.get(i). Both are filled in the
     * same loop, so the indexes always line up.
     */
    private List<List<String>> values;

    /**
     * Kept here because setTitle may run before onCreate, while titleView is still null; onCreate
     * then applies it.
     */
    private CharSequence title;
    private TextView titleView;
    /**
     * The three wheels are null until onCreate runs, so no wheel method may be called before the
     * dialog is created.
     */
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    /** 省、市、区三列 */
    public CityPickerDialog(Context context, CityPickerListener listener) {
        // Loads no province data yet; the first wheel read in initWheels triggers the load.
        super(context, R.style.ActionSheetDialogStyle_light);
        this.listener = listener;
        this.columns = 3;
    }

    /** 一列 */
    public CityPickerDialog(Context context, String[] items, CityPickerListener listener) {
        super(context, R.style.ActionSheetDialogStyle_light);
        this.listener = listener;
        this.columns = 1;
        // The array itself is kept. confirm indexes into it directly, so its length bounds the
        // wheel positions.
        this.singleItems = items;
    }

    /**
     * 两列
     * @param itemMap 键为第一列，值（List&lt;String&gt; 或 String[]）为该键的第二列；用
     *                LinkedHashMap 保持顺序
     */
    public CityPickerDialog(Context context, Map<String, ?> itemMap, CityPickerListener listener) {
        // An entry whose value is neither a List nor a String[] still gives a key, but with an
        // empty second column.
        super(context, R.style.ActionSheetDialogStyle_light);
        this.listener = listener;
        this.columns = 2;
        keys = new ArrayList<String>();
        values = new ArrayList<List<String>>();
        // Entries are copied in the map's iteration order. A HashMap would therefore scramble the
        // first column.
        for (Map.Entry<String, ?> entry : itemMap.entrySet()) {
            keys.add(entry.getKey());
            values.add(toList(entry.getValue()));
        }
    }

    /**
     * Turns a map value into the second column. A String[] is wrapped without copying, a List has
     * each element passed through String.valueOf (so a null becomes "null"), and anything else
     * becomes an empty list.
     */
    private static List<String> toList(Object value) {
        if (value instanceof String[]) {
            return Arrays.asList((String[]) value);
        }
        if (value instanceof List) {
            List<String> list = new ArrayList<String>();
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title first, so that a call made before onCreate is not lost.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout, and initWheels depends on them, so this
        // order must hold.
        setContentView(R.layout.dialog_city_picker);
        titleView = (TextView) findViewById(R.id.city_picker_title);
        titleView.setText(title);
        firstWheel = (WheelView) findViewById(R.id.city_picker_first);
        secondWheel = (WheelView) findViewById(R.id.city_picker_second);
        thirdWheel = (WheelView) findViewById(R.id.city_picker_third);

        setCanceledOnTouchOutside(true);
        // Places the window at the bottom, full width, with its height wrapping the wheels.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);

        // Must run after the three findViewById calls above, because it dereferences every wheel.
        initWheels();

        findViewById(R.id.city_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.city_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initWheels() {
        // Shows only the first columns wheels and hides the rest. With columns = 2, wheels 0 and 1
        // stay visible and the third is GONE.
        WheelView[] wheels = {firstWheel, secondWheel, thirdWheel};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibleItems(VISIBLE_ITEMS);
            wheels[i].setVisibility(i < columns ? View.VISIBLE : View.GONE);
            // A tap on an item that is not in the middle scrolls it there.
            wheels[i].addClickingListener(new OnWheelClickedListener() {
                @Override
                public void onItemClicked(WheelView wheel, int itemIndex) {
                    wheel.setCurrentItem(itemIndex, true);
                }
            });
        }
        // Only the multi-column modes listen for changes; a single wheel has nothing to refill.
        if (columns == 1) {
            firstWheel.setViewAdapter(new TextWheelAdapter(getContext(), Arrays.asList(singleItems)));
        } else if (columns == 2) {
            firstWheel.setViewAdapter(new TextWheelAdapter(getContext(), keys));
            firstWheel.addChangingListener(this);
            // Fills the second wheel for the first key now, before any scroll, so it is not empty
            // on first show.
            updateSecondColumn();
        } else {
            firstWheel.setViewAdapter(new TextWheelAdapter(getContext(), provinceNames()));
            firstWheel.addChangingListener(this);
            // The second wheel listens only in three-column mode, where a city change must refill
            // the districts.
            secondWheel.addChangingListener(this);
            // Fills cities, and through them districts, for whichever province the first wheel
            // starts on.
            updateCities();
        }
    }

    /** A change of the first or second wheel refills the columns after it. */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // In two-column mode only the first wheel has this listener, so any change means the key
        // changed.
        if (columns == 2) {
            updateSecondColumn();
        } else if (wheel == firstWheel) {
            updateCities();
        } else if (wheel == secondWheel) {
            updateDistricts();
        }
    }

    private void updateSecondColumn() {
        // With no keys the second wheel gets an empty list instead of an out-of-range get on
        // values.
        List<String> items = values.isEmpty() ? Collections.<String>emptyList() : values.get(firstWheel.getCurrentItem());
        secondWheel.setViewAdapter(new TextWheelAdapter(getContext(), items));
    }

    /**
     * Rebuilds the city names of the current province and then refills districts, because the old
     * district list belongs to a city that may no longer be shown.
     */
    private void updateCities() {
        List<String> names = new ArrayList<String>();
        ProvinceModel province = currentProvince();
        if (province != null) {
            for (CityModel city : province.cityList) {
                names.add(city.name);
            }
        }
        secondWheel.setViewAdapter(new TextWheelAdapter(getContext(), names));
        // Called second so that it reads the second wheel after its new adapter is set.
        updateDistricts();
    }

    private void updateDistricts() {
        List<String> names = new ArrayList<String>();
        CityModel city = currentCity();
        if (city != null) {
            for (DistrictModel district : city.districtList) {
                names.add(district.name);
            }
        }
        thirdWheel.setViewAdapter(new TextWheelAdapter(getContext(), names));
    }

    private ProvinceModel currentProvince() {
        // The data comes from the static cache, so after the first load this is only a list
        // lookup.
        List<ProvinceModel> all = loadProvinces(getContext());
        int index = firstWheel.getCurrentItem();
        // An index past the end gives null; an empty province list gives null for index 0.
        return index < all.size() ? all.get(index) : null;
    }

    private CityModel currentCity() {
        ProvinceModel province = currentProvince();
        int index = secondWheel.getCurrentItem();
        // Null when there is no province or the second wheel is past the city list, for example a
        // province with no cities at position 0.
        return province != null && index < province.cityList.size() ? province.cityList.get(index) : null;
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<String>();
        for (ProvinceModel province : loadProvinces(getContext())) {
            names.add(province.name);
        }
        return names;
    }

    /** Hands the chosen items to the listener, one call per column count, then closes. */
    private void confirm() {
        // The isEmpty and length checks keep an empty list from reaching get; in that case the
        // dialog just closes with no callback.
        if (columns == 1) {
            if (singleItems.length > 0) {
                int index = firstWheel.getCurrentItem();
                listener.onDaySelected(singleItems[index], index);
            }
        } else if (columns == 2) {
            if (!keys.isEmpty()) {
                int index = firstWheel.getCurrentItem();
                // The key index also selects the second-column list, because keys and values are
                // parallel.
                List<String> items = values.get(index);
                if (!items.isEmpty()) {
                    listener.onTimeSelected(keys.get(index), items.get(secondWheel.getCurrentItem()));
                }
            }
        } else {
            ProvinceModel province = currentProvince();
            CityModel city = currentCity();
            // Both province and city must resolve, otherwise no callback is made.
            if (province != null && city != null) {
                int index = thirdWheel.getCurrentItem();
                // A city with no districts yields an empty district string rather than skipping
                // the callback.
                String district = index < city.districtList.size() ? city.districtList.get(index).name : "";
                listener.onAreaSelected(province.name, city.name, district);
            }
        }
        // Runs on every path, so confirm closes the dialog even when nothing was reported.
        dismiss();
    }

    /**
     * 读 res/raw/province_data.json：{"省":{"市":["区",...]}}，保持文件中的顺序。
     */
    private static synchronized List<ProvinceModel> loadProvinces(Context context) {
        // Returns the cache after the first call. synchronized stops two callers from parsing at
        // once.
        if (provinces != null) {
            return provinces;
        }
        List<ProvinceModel> list = new ArrayList<ProvinceModel>();
        // The stream is closed in the finally block whatever happens while parsing.
        InputStream in = context.getResources().openRawResource(R.raw.province_data);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8192-byte chunks until read returns -1, so the whole resource ends up in
            // memory before parsing.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are decoded as UTF-8 before parsing.
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            Iterator<String> provinceNames = root.keys();
            while (provinceNames.hasNext()) {
                ProvinceModel province = new ProvinceModel();
                province.name = provinceNames.next();
                province.cityList = new ArrayList<CityModel>();
                // Each province value must be a JSON object whose values are arrays of district
                // names; any other shape throws JSONException.
                JSONObject cities = root.getJSONObject(province.name);
                Iterator<String> cityNames = cities.keys();
                while (cityNames.hasNext()) {
                    CityModel city = new CityModel();
                    city.name = cityNames.next();
                    city.districtList = new ArrayList<DistrictModel>();
                    JSONArray districts = cities.getJSONArray(city.name);
                    for (int i = 0; i < districts.length(); i++) {
                        DistrictModel district = new DistrictModel();
                        district.name = districts.getString(i);
                        city.districtList.add(district);
                    }
                    province.cityList.add(city);
                }
                list.add(province);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Assigned even after an error, so later calls return the same, possibly partial, list.
        provinces = list;
        return provinces;
    }

    /**
     * Shows strings as centred text rows; rows outside the items are blank rows of the same height.
     */
    private static class TextWheelAdapter implements WheelViewAdapter {

        private final Context context;
        private final List<String> items;
        /**
         * Observers are only stored and removed here; no code shown notifies them.
         */
        private final List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

        TextWheelAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Reuses the wheel's cached view when it is a TextView, so only the text changes
            // between rows.
            TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
            view.setText(items.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
            // Built by the same createTextView, so blank rows keep the height of real rows.
            view.setText("");
            return view;
        }

        private TextView createTextView() {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(0xFF333333);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            // Converts 10dp into pixels for the current display before it is used as top and
            // bottom padding.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            view.setPadding(0, padding, 0, padding);
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
