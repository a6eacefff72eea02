package app.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import app.database.DbManager;

/**
 * The places the user picked on the map (AMapAddAdresssActivity), kept as its search history in
 * the order they were picked.
 */
public class HistoryAddressDao {

    public static final String TABLE = "history_address";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "title TEXT, "
            + "snippet TEXT, "
            + "city_name TEXT, "
            + "district TEXT, "
            + "lat REAL, "
            + "lon REAL, "
            + "position INTEGER)";

    private final DbManager dbManager;

    public HistoryAddressDao(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Every place picked so far, oldest first, so the last one is the latest pick. The district
     * goes back into the item's direction, where the screen keeps it.
     */
    public List<PoiItem> getAll() {
        List<PoiItem> items = new ArrayList<PoiItem>();
        SQLiteDatabase db = dbManager.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "title", "snippet", "city_name", "district", "lat", "lon"},
                null, null, null, null, "position ASC, _id ASC");
        try {
            while (cursor.moveToNext()) {
                LatLonPoint point = new LatLonPoint(cursor.getDouble(5), cursor.getDouble(6));
                PoiItem item = new PoiItem(String.valueOf(cursor.getLong(0)), point, cursor.getString(1), cursor.getString(2));
                item.setCityName(cursor.getString(3));
                item.setDirection(cursor.getString(4));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Adds a pick after the others. A place with the same title as the latest pick (prevTitle) is
     * not added again; position is the number of picks kept before this one.
     */
    public void insert(PoiItem item, String prevTitle, int position) {
        if (item.getTitle() != null && item.getTitle().equals(prevTitle)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("snippet", item.getSnippet());
        values.put("city_name", item.getCityName());
        values.put("district", item.getDirection());
        if (item.getLatLonPoint() != null) {
            values.put("lat", item.getLatLonPoint().getLatitude());
            values.put("lon", item.getLatLonPoint().getLongitude());
        }
        values.put("position", position);
        dbManager.getWritableDatabase().insert(TABLE, null, values);
    }
}
