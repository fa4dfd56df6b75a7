/*
 * Exercises the QR and barcode screens with pictures drawn by zxing. Live scanning feeds a bitmap
 * through ScannerView.setCameraPicture, while gallery scanning answers the app's content request
 * with a PNG file and then lets the decoding run inline. The result screens are checked through
 * the intents they send outside the app, the clipboard and toasts, and the history tables are read
 * back with raw SQL. Start's running and outside lists are the shared state: open clears both, so
 * each screen starts alone and sent() reads only that screen's intents.
 */
package com.welrovan.ios.iphone.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.iphonelauncher.ioslauncher.oslauncher.R;
import com.welrovan.ios.iphone.MainActivity;

import history.HistoryDbHelper;
import history.QrHistoryDbHelper;
import host.Start;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import scanner.ScannerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {

    /** A picture of the codes, side by side, made with zxing. */
    static Bitmap picture(BarcodeFormat format, String... texts) throws Exception {
        // Each code gets its own cell 300 pixels wide; a QR cell is a 300 by 300 square and a
        // linear code cell is 300 by 120, so two QR texts give a 600 by 300 picture.
        int w = 300, h = format == BarcodeFormat.QR_CODE ? 300 : 120;
        // Math.max keeps the width at 300 when no text is given, which makes a blank white picture
        // with no code in it.
        Bitmap picture = Bitmap.createBitmap(w * Math.max(1, texts.length), h, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int i = 0; i < texts.length; i++) {
            // Only the set cells of the matrix are painted black, shifted by i*w into the code's
            // own cell.
            BitMatrix code = new MultiFormatWriter().encode(texts[i], format, w, h);
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    if (code.get(x, y)) {
                        picture.setPixel(i * w + x, y, Color.BLACK);
                    }
                }
            }
        }
        return picture;
    }

    static <T extends Activity> T open(Class<T> type) {
        // Clearing both lists makes the new activity the only one running, so later follow and
        // sent calls see nothing from earlier screens.
        Start.running.clear();
        Start.outside.clear();
        return type.cast(Start.start(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    /** Runs the app a step and returns the last intent it sent outside itself. */
    public static Intent sent() {
        // With a zero budget and Activity as the target, follow makes one pass: it starts the
        // pending intents, notes any meant for other apps in outside, and returns while any
        // activity is running.
        Start.follow(Activity.class, 0);
        // Returns null when nothing has gone outside the app since the last clear.
        return Start.outside.isEmpty() ? null : Start.outside.get(Start.outside.size() - 1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares the pixels of the background bitmap with the pixels of the drawable's bitmap; if
     * either one is not a BitmapDrawable, the cast fails and so does the test.
     */
    static boolean shows(View view, int drawable) {
        return ((BitmapDrawable) view.getBackground()).getBitmap()
                .sameAs(((BitmapDrawable) view.getContext().getDrawable(drawable)).getBitmap());
    }

    /**
     * Starts from the flash-on icon with the torch off; each click must flip both the torch and
     * the icon.
     */
    static void torchToggles(Activity reader, ScannerView scanner) {
        View light = reader.findViewById(R.id.lightButton);
        assertTrue(shows(light, R.drawable.icv_flashon));
        light.performClick();
        assertTrue(scanner.getFlash());
        assertTrue(shows(light, R.drawable.icv_flashoff));
        light.performClick();
        assertFalse(scanner.getFlash());
        assertTrue(shows(light, R.drawable.icv_flashon));
    }

    /** Answers the gallery screen's request for an image with a PNG of the picture. */
    static void answer(Activity gallery, Bitmap picture) throws Exception {
        Intent request = sent();
        // The app's request is a chooser, and the GET_CONTENT intent is wrapped inside it under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The app's AsyncTasks run inline, so decoding finishes within receiveResult and the idle
        // that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(gallery).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> history(SQLiteOpenHelper helper, String table) {
        List<String> texts = new ArrayList<>();
        // The table name is joined into the SQL text because identifiers cannot be bound as
        // parameters; only fixed names are passed in.
        try (Cursor rows = helper.getReadableDatabase().rawQuery("SELECT date, context FROM " + table, null)) {
            while (rows.moveToNext()) {
                // Each date must be two digits, a dash, two digits, a dash and four digits, then a
                // space, three two-digit fields joined by colons, a space, and one more token
                // without spaces.
                assertTrue(rows.getString(0), rows.getString(0).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d \\S+"));
                texts.add(rows.getString(1));
            }
        }
        // Sorting by natural order makes the comparison independent of the order the rows were
        // inserted.
        texts.sort(null);
        return texts;
    }

    @Test
    public void controlCenterQrTileScansALiveQrCode() throws Exception {
        // Granting the camera permission up front lets the reader show its scanner instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Start.launch(MainActivity.class).findViewById(R.id.imgControlQrScanner).performClick();
        ActivityQrCodeReader reader = Start.follow(ActivityQrCodeReader.class, 1_000);
        torchToggles(reader, reader.scannerView);

        // The reader must decode the fed picture and open the result screen within 1000 ms.
        ScannerView.setCameraPicture(picture(BarcodeFormat.QR_CODE, "Table 12: two coffees"));

        ActivityQrscanresult result = Start.follow(ActivityQrscanresult.class, 1_000);
        assertEquals("Table 12: two coffees", text(result, R.id.scan_resulttext));
    }

    @Test
    public void barcodeReaderScansALiveCode128() throws Exception {
        ActivityBarcodeReader reader = open(ActivityBarcodeReader.class);
        torchToggles(reader, reader.scannerView);

        ScannerView.setCameraPicture(picture(BarcodeFormat.CODE_128, "SKU-0042-7"));

        ActivityBarcodescanresult result = Start.follow(ActivityBarcodescanresult.class, 1_000);
        assertEquals("SKU-0042-7", text(result, R.id.scan_resulttext));

        // The barcode reader also accepts a QR code, and non-ASCII text must come through to the
        // result screen unchanged.
        open(ActivityBarcodeReader.class);
        ScannerView.setCameraPicture(picture(BarcodeFormat.QR_CODE, "Crème brûlée"));
        assertEquals("Crème brûlée", text(Start.follow(ActivityBarcodescanresult.class, 1_000), R.id.scan_resulttext));
    }

    @Test
    public void resultScreensOpenUrlsAndSearchCopyAndShareText() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        for (Class<? extends Activity> type : List.of(ActivityQrscanresult.class, ActivityBarcodescanresult.class)) {
            // Both result screens take their text from these static fields, so setting both lets
            // one loop serve either class.
            ActivityQrscanresult.scannedResult = ActivityBarcodescanresult.resultText = "https://example.com/menu";
            Activity link = open(type);
            // Just opening the screen must send nothing outside the app.
            assertNull(sent());
            // A result that is a URL opens with ACTION_VIEW when its text is tapped.
            link.findViewById(R.id.scan_resulttext).performClick();
            Intent view = sent();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/menu", view.getDataString());

            ActivityQrscanresult.scannedResult = ActivityBarcodescanresult.resultText = "Oat milk, 1 L";
            Activity result = open(type);
            assertNull(sent());
            result.findViewById(R.id.lin_search).performClick();
            Intent search = sent();
            assertEquals(Intent.ACTION_VIEW, search.getAction());
            // Search sends a VIEW intent whose URI carries the scanned text as its q parameter.
            assertEquals("Oat milk, 1 L", search.getData().getQueryParameter("q"));
            result.findViewById(R.id.lin_copy).performClick();
            assertEquals("Oat milk, 1 L", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            result.findViewById(R.id.lin_shares).performClick();
            Intent share = sent().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("Oat milk, 1 L", share.getStringExtra(Intent.EXTRA_TEXT));

            // The top activity's state is saved and the static fields are cleared, so the rebuilt
            // screen can only get its text from the saved bundle.
            Bundle saved = new Bundle();
            Start.running.get(Start.running.size() - 1).saveInstanceState(saved);
            ActivityQrscanresult.scannedResult = ActivityBarcodescanresult.resultText = null;
            Robolectric.buildActivity(type).setup(saved).get().findViewById(R.id.lin_search).performClick();
            assertEquals("Oat milk, 1 L", sent().getData().getQueryParameter("q"));
        }
    }

    @Test
    public void galleryPicturesAreDecodedShownAndKeptInHistory() throws Exception {
        open(ActivityQrCodeReader.class).findViewById(R.id.gallerybutton).performClick();
        ActivityQrcodeReadGallery qr = Start.follow(ActivityQrcodeReadGallery.class, 1_000);
        // The two codes sit side by side in one picture; both must be shown, each followed by a
        // blank line, and both must be stored in QrHistory.
        answer(qr, picture(BarcodeFormat.QR_CODE, "first code", "second code"));
        String shown = text(qr, R.id.scan_header);
        assertTrue(shown, shown.contains("first code\n\n") && shown.contains("second code\n\n"));
        assertEquals(List.of("first code", "second code"), history(new QrHistoryDbHelper(qr), "QrHistory"));

        open(ActivityBarcodeReader.class).findViewById(R.id.gallerybutton).performClick();
        ActivityBarcodeReadGallery barcode = Start.follow(ActivityBarcodeReadGallery.class, 1_000);
        answer(barcode, picture(BarcodeFormat.CODE_128, "SKU-0042-7"));
        assertEquals("SKU-0042-7", text(barcode, R.id.scan_header));
        assertEquals(List.of("SKU-0042-7"), history(new HistoryDbHelper(barcode), "BarcodeHistory"));
    }

    @Test
    public void aPictureWithNoCodeSaysSoAndTheActionsOnlySayThereIsNoText() throws Exception {
        // Buttons and their no-text messages are paired by index.
        int[] buttons = {R.id.lin_copy, R.id.lin_search, R.id.lin_shares};
        int[] messages = {R.string.Msg_no_txt_to_copy_found, R.string.Msg_no_txt_to_search_found,
                R.string.Msg_no_txt_to_share_found};
        for (Class<? extends Activity> type : List.of(ActivityQrcodeReadGallery.class, ActivityBarcodeReadGallery.class)) {
            Activity gallery = open(type);
            // A picture made with no texts is plain white.
            answer(gallery, picture(BarcodeFormat.QR_CODE));
            assertEquals("No QR/barcode Code found!", text(gallery, R.id.scan_header));
            for (int i = 0; i < 3; i++) {
                gallery.findViewById(buttons[i]).performClick();
                assertEquals(gallery.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            }
            // Only the gallery request from answer stays in outside, which shows that none of the
            // buttons sent an intent; the clipboard must also stay empty.
            sent();
            assertEquals(1, Start.outside.size());
            assertFalse(gallery.getSystemService(ClipboardManager.class).hasPrimaryClip());
        }
    }

    @Test
    public void backClosesEachScannerScreen() {
        // Each of the six screens is opened alone and must finish on a full back key press.
        for (Class<? extends Activity> type : List.of(ActivityQrCodeReader.class, ActivityBarcodeReader.class,
                ActivityQrscanresult.class, ActivityBarcodescanresult.class,
                ActivityQrcodeReadGallery.class, ActivityBarcodeReadGallery.class)) {
            Activity screen = open(type);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
