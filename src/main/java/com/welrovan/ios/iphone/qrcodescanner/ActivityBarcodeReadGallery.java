/*
 * Lets the user pick an image, decodes barcodes from it, shows the text and records each result in
 * a history table. onCreate immediately opens an image chooser with request code 1.
 * onActivityResult stores the chosen URI in a field and starts DecodeImageTask. The task loads the
 * bitmap off the UI thread into the shared bitmap field, then decodes and updates the views on the
 * UI thread. The copy, search and share buttons all read scanText, so they only act once a decode
 * has set it.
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

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import frame.ImageFrame;

import history.HistoryDbHelper;
import history.HistoryStore;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.settings.AppUtils;

import vision.DetectorOptions;
import vision.NativeDetector;

public class ActivityBarcodeReadGallery extends BaseActivity
        implements View.OnClickListener {
    public FrameLayout adBannerFrame;
    public Bitmap bitmap;
    public HistoryStore historyStore = new HistoryStore();
    public ImageView imageViewBack;
    public Uri imageuri;
    /**
     * Starts empty, so copy, search and share show their "nothing found" toasts until a decode
     * writes a value here.
     */
    public String scanText = "";
    public ImageView selectedImage;
    public TextView textView;
    public LinearLayout linearsearch, linearcopy;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each branch returns after handling its button; an unknown id reaches default and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.lin_copy:
                if (!AppUtils.isNullOrEmpty(scanText)) {
                    final String str = scanText;
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                            ClipData.newPlainText("Copied Text", str));
                    AppUtils.showToast(ActivityBarcodeReadGallery.this, "Text Copied!");
                } else {
                    AppUtils.showToast(this,
                            getResources().getString(R.string.Msg_no_txt_to_copy_found));
                }
                return;

            case R.id.lin_search:
                if (!AppUtils.isNullOrEmpty(scanText)) {
                    String url;
                    String txt = scanText;

                    // A value matching URL_PATTERN as a whole is opened as is; anything else is
                    // percent-encoded into a web search query, so "a b" becomes "q=a%20b".
                    if (AppUtils.URL_PATTERN.matcher(txt).matches()) {
                        url = txt;
                    } else {
                        url = "https://www.google.com/search?q=" + Uri.encode(txt);
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    AppUtils.showToast(this,
                            getResources().getString(R.string.Msg_no_txt_to_search_found));
                }
                return;

            case R.id.lin_shares:
                if (!AppUtils.isNullOrEmpty(scanText)) {
                    String txt = scanText;
                    // Exceptions from building or launching the share chooser are printed rather
                    // than ending the activity.
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Qr/Barcode Data");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                txt);
                        startActivity(Intent.createChooser(shareIntent, "Share with"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(this, getResources().getString(
                            R.string.Msg_no_txt_to_share_found));
                }
                return;

            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the request code passed by onCreate is handled; a cancelled picker gives a result
        // other than RESULT_OK and leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Kept in a field because DecodeImageTask reads the URI from the outer activity rather
            // than from its parameters.
            this.imageuri = intent.getData();

            if (imageuri != null) {

                try {
                    // Started with no arguments, since doInBackground ignores its params.
                    new DecodeImageTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrcodereadgallery);

        adBannerFrame = findViewById(R.id.mAdBannerFrame);

        linearsearch = findViewById(R.id.lin_search);
        linearcopy = findViewById(R.id.lin_copy);
        LinearLayout linearshares = findViewById(R.id.lin_shares);
        linearshares.setOnClickListener(this);
        linearcopy.setOnClickListener(this);
        linearsearch.setOnClickListener(this);
        imageViewBack = findViewById(R.id.btn_back);
        selectedImage = findViewById(R.id.imgselected);
        textView = findViewById(R.id.scan_header);
        imageViewBack.setOnClickListener(this);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Decodes the image stream on a background thread and does barcode detection and view updates
     * in onPostExecute on the UI thread, passing the bitmap through the outer bitmap field instead
     * of the return value, which is always null.
     */
    public class DecodeImageTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            try {
                // If opening or reading the stream throws an IOException, it is printed and the
                // bitmap field keeps its earlier value.
                InputStream openInputStream = ActivityBarcodeReadGallery.this.getContentResolver().openInputStream(
                        ActivityBarcodeReadGallery.this.imageuri);
                Bitmap decodedBitmap = BitmapFactory.decodeStream(openInputStream);
                openInputStream.close();
                // Written here so onPostExecute, which runs after this method returns, can read
                // it.
                ActivityBarcodeReadGallery.this.bitmap = decodedBitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(String result) {
            // When no bitmap was decoded the method ends without touching the views, so no "not
            // found" message appears either.
            if (ActivityBarcodeReadGallery.this.bitmap != null) {
                Glide.with(ActivityBarcodeReadGallery.this).asDrawable().load(ActivityBarcodeReadGallery.this.bitmap).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(
                        ActivityBarcodeReadGallery.this.selectedImage);
                int i = 0;
                DetectorOptions detectorOptions = new DetectorOptions();
                detectorOptions.barcodeFormats = 0;
                NativeDetector detector = new NativeDetector(ActivityBarcodeReadGallery.this,
                        detectorOptions);
                BarcodeDecoder barcodeDecoder = new BarcodeDecoder(detector, null);
                // The frame carries the bitmap plus its size in metadata, so a 1080 by 1920 image
                // gives width 1080 and height 1920.
                ImageFrame frame = new ImageFrame(null);
                Bitmap bitmap = ActivityBarcodeReadGallery.this.bitmap;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                frame.bitmap = bitmap;
                ImageFrame.Metadata metadata = frame.metadata;
                metadata.width = width;
                metadata.height = height;
                SparseArray<DecodedBarcode> barcodes = barcodeDecoder.decode(frame);
                // Day-month-year with a 12-hour clock and an AM/PM marker; each barcode is stamped
                // with its own formatted time.
                String datePattern = "dd-MM-yyyy hh:mm:ss a";
                if (barcodes.size() != 0) {

                    // The text view is cleared and scanText overwritten on every pass, so only the
                    // last barcode stays on screen and in the buttons, while every barcode still
                    // gets its own history row.
                    while (i < barcodes.size()) {
                        int keyAt = barcodes.keyAt(i);
                        String date = new SimpleDateFormat(datePattern).format(new Date());
                        ActivityBarcodeReadGallery.this.textView.setText("");

                        // Appends every "/-/" separated part of the value to the shown text
                        for (String part : barcodes.get(keyAt).value.split("/-/")) {

                            // Parts are joined with no separator, so a value "abc/-/def" shows as
                            // "abcdef" while scanText keeps the raw value with its separators.
                            ActivityBarcodeReadGallery.this.textView.setText(
                                    "" + ActivityBarcodeReadGallery.this.textView.getText().toString() + part);
                        }
                        ActivityBarcodeReadGallery.this.scanText = barcodes.get(keyAt).value;
                        Context applicationContext = ActivityBarcodeReadGallery.this.getApplicationContext();
                        // A helper and database are opened and closed for each barcode inserted.
                        SQLiteDatabase writableDatabase = new HistoryDbHelper(applicationContext).getReadableDatabase();
                        // The date and the raw value are bound as arguments rather than spliced
                        // into the SQL text.
                        writableDatabase.execSQL("INSERT INTO BarcodeHistory(date, context) VALUES ( ?, ? )",
                                new Object[]{date, ActivityBarcodeReadGallery.this.scanText});
                        writableDatabase.close();
                        i++;
                    }
                    // Returning here skips the "not found" message below.
                    return;
                }
                // Reached only when a bitmap was decoded but the decoder returned no barcodes.
                ActivityBarcodeReadGallery.this.textView.setText("No QR/barcode Code found!");
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
