package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the barcodes read from gallery images: table BarcodeHistory(id, date, context),
 * where context is the scanned text and date is "dd-MM-yyyy hh:mm:ss a".
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "barcode_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BarcodeHistory (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, context TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
