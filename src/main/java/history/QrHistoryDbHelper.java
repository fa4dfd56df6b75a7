package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the QR codes read from gallery images: table QrHistory(id, date, context),
 * where context is the scanned text and date is "dd-MM-yyyy hh:mm:ss a".
 */
public class QrHistoryDbHelper extends SQLiteOpenHelper {

    public QrHistoryDbHelper(Context context) {
        super(context, "qr_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE QrHistory (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, context TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
