package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.HistoryAddressDao;

/**
 * The app's one SQLite database; each table's DAO takes this helper.
 */
public class DbManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "jiazheng.db";
    private static final int DB_VERSION = 1;

    private static DbManager instance;

    private DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** One helper for the whole app, kept on the application context. */
    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(HistoryAddressDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + HistoryAddressDao.TABLE);
        onCreate(db);
    }
}
