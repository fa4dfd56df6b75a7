/*
 * Lets the user pick an image, decodes any barcodes in it, shows the image and the decoded text,
 * and saves each value to the QrHistory table. onCreate opens an image chooser with request code
 * 1. onActivityResult stores the returned uri in imageUri and starts ReadGalleryImageTask. That
 * task's doInBackground fills the bitmap field, and onPostExecute reads it on the main thread. The
 * last decoded value ends up in scannedText, which the copy, search and share buttons act on;
 * while it is empty they only show a toast.
 */
package com.welrovan.ios.iphone.qrcodescanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import barcode.BarcodeDecoder;
import barcode.DecodedBarcode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import frame.ImageFrame;

import androidx.appcompat.app.AppCompatActivity;

import history.QrHistoryDbHelper;
import history.QrHistoryStore;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

import vision.DetectorOptions;
import vision.NativeDetector;

import app.settings.AppUtils;

public class ActivityQrcodeReadGallery extends AppCompatActivity implements View.OnClickListener {

    public ImageView selectedImage;
    public TextView headerText;
    public Bitmap bitmap;
    public Uri imageUri;
    public ImageView backButton;
    public LinearLayout searchLayout;
    public LinearLayout copyLayout;
    public QrHistoryStore historyStore = new QrHistoryStore();
    public FrameLayout adBannerFrame;
    /**
     * Starts empty, so the three action buttons show their "nothing found" toasts until a scan
     * succeeds. When an image holds several barcodes, only the last one's value is kept here.
     */
    public String scannedText = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The back button is checked first. Any other id that matches no case in the switch does
        // nothing.
        int id = view.getId();
        if (id != R.id.btn_back) {
            switch (id) {
                case R.id.lin_copy:
                    if (!AppUtils.isNullOrEmpty(scannedText)) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip holds the full raw value, including any "/-/" separators that
                        // the header display splits on.
                        ClipData clip = ClipData.newPlainText("Copied Text", scannedText);
                        clipboard.setPrimaryClip(clip);
                        AppUtils.showToast(ActivityQrcodeReadGallery.this, "Text Copied!");
                    } else {
                        AppUtils.showToast(ActivityQrcodeReadGallery.this, getResources().getString(R.string.Msg_no_txt_to_copy_found));
                    }
                    break;

                case R.id.lin_search:
                    if (!AppUtils.isNullOrEmpty(scannedText)) {

                        String Url = scannedText;

                        // Text that matches URL_PATTERN in full is opened as it is. Any other text
                        // is encoded, appended to the search address and opened as a query.
                        Matcher m = AppUtils.URL_PATTERN.matcher(scannedText);
                        if (!m.matches()) {
                            // Uri.encode escapes the text for the query string. For example,
                            // "hello world" becomes "q=hello%20world".
                            Url = "https://www.google.com/search?q=" + Uri.encode(scannedText);
                        }
                        Intent urlintent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                        startActivity(urlintent);
                    } else {
                        AppUtils.showToast(ActivityQrcodeReadGallery.this, getResources().getString(R.string.Msg_no_txt_to_search_found));

                    }
                    break;

                case R.id.lin_shares:
                    if (!AppUtils.isNullOrEmpty(scannedText)) {
                        String dataToShare = scannedText;
                        // Any exception while starting the share chooser is printed and swallowed,
                        // so the screen stays as it is.
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_SUBJECT, "Qr/Barcode Data");
                            String sAux = dataToShare;
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(i, "Share with"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showToast(ActivityQrcodeReadGallery.this, getResources().getString(R.string.Msg_no_txt_to_share_found));

                    }
                    break;

            }
        } else
            onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results for request code 1, the code onCreate uses, are handled. A cancelled
            // pick or any other code leaves the screen unchanged.
            if (requestCode == 1) {
                this.imageUri = data.getData();
                if (this.imageUri != null) {
                    try {
                        // The task ignores its arguments, so an empty array is passed.
                        new ReadGalleryImageTask().execute(new String[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class ReadGalleryImageTask extends AsyncTask<String, Void, String> {
        ReadGalleryImageTask() {
        }

        public void onPreExecute() {

        }

        /**
         * Runs off the main thread, so reading the image does not block the UI. It opens the
         * stored uri through the content resolver and decodes it. If the content cannot be
         * decoded, BitmapFactory returns null and onPostExecute skips all work. The returned value
         * is not used.
         */
        public String doInBackground(String... strings) {
            try {
                InputStream imageStream = ActivityQrcodeReadGallery.this.getContentResolver().openInputStream(ActivityQrcodeReadGallery.this.imageUri);
                Bitmap selectedBitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                ActivityQrcodeReadGallery.this.bitmap = selectedBitmap;
            } catch (IOException e) {
                // On an IOException the bitmap field is not assigned and keeps its earlier value.
                e.printStackTrace();
            }
            return null;
        }

        public void onProgressUpdate(Void... values) {
        }

        public void onPostExecute(String result) {
            Bitmap sourceBitmap;
            if (ActivityQrcodeReadGallery.this.bitmap != null) {
                // Glide displays the bitmap that was already decoded, rather than loading the uri
                // a second time.
                Glide.with(ActivityQrcodeReadGallery.this).asDrawable().load(ActivityQrcodeReadGallery.this.bitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(selectedImage);

                DetectorOptions options = new DetectorOptions();
                options.barcodeFormats = 0;
                NativeDetector detector = new NativeDetector(ActivityQrcodeReadGallery.this, options);

                BarcodeDecoder barcodeDetector =
                        new BarcodeDecoder(detector, null);

                // The frame is filled in by hand: the decoder gets the bitmap, and its width and
                // height are copied into the metadata.
                ImageFrame frame = new ImageFrame(null);

                sourceBitmap = ActivityQrcodeReadGallery.this.bitmap;

                int imgWidth = sourceBitmap.getWidth();
                int imgHeight = sourceBitmap.getHeight();
                frame.bitmap = sourceBitmap;
                frame.metadata.width = imgWidth;
                frame.metadata.height = imgHeight;
                // The results come back in a SparseArray, so the loop walks them by position with
                // keyAt rather than by key.
                SparseArray<DecodedBarcode> barcodes = barcodeDetector.decode(frame);
                String scannedValue, scanDate;
                if (barcodes.size() != 0) {


                    for (int i = 0; i < barcodes.size(); i++) {
                        int key = barcodes.keyAt(i);
                        // A new timestamp is taken for each barcode, formatted as day-month-year
                        // with a 12-hour clock and an AM/PM marker.
                        String date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
                        DecodedBarcode barcode = barcodes.get(key);
                        // Each part split on "/-/" is appended to whatever the header already
                        // shows, followed by a blank line. For example, "A/-/B" adds "A\n\nB\n\n".
                        String[] values = barcode.value.split("/-/");
                        for (int k = 0; k < values.length; k++) {
                            headerText.setText(headerText.getText().toString() + values[k] + "\n\n");
                        }
                        // scannedText is overwritten on every pass, so the last barcode in the
                        // array wins.
                        scannedValue = scannedText = barcode.value;
                        scanDate = date;
                        // store the scan in the history table
                        SQLiteDatabase database = new QrHistoryDbHelper(getApplicationContext()).getReadableDatabase();
                        // Binding the date and value as ? parameters keeps quotes in the scanned
                        // text from breaking the statement. The value is stored whole, not split.
                        // A new helper and connection are opened and closed for each barcode.
                        database.execSQL("INSERT INTO QrHistory(date, context) VALUES ( ?, ? )", new Object[]{scanDate, scannedValue});
                        database.close();

                    }
                } else {
                    // When nothing is found, this replaces the header text instead of appending to
                    // it.
                    headerText.setText("No QR/barcode Code found!");
                }
            }
        }
    }

    /**
     * Wires up the buttons, then launches the image chooser straight away. The picked image comes
     * back through onActivityResult.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodereadgallery);
        adBannerFrame = findViewById(R.id.mAdBannerFrame);

        searchLayout = findViewById(R.id.lin_search);
        copyLayout = findViewById(R.id.lin_copy);
        LinearLayout shareLayout = findViewById(R.id.lin_shares);

        shareLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        this.backButton = findViewById(R.id.btn_back);
        this.selectedImage = findViewById(R.id.imgselected);

        this.headerText = findViewById(R.id.scan_header);
        this.backButton.setOnClickListener(this);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 must match the check in onActivityResult, or the picked image is ignored.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);

    }

}
