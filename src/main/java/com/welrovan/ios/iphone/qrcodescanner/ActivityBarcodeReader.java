/*
 * Runs a live camera scanner and hands each decoded text to ActivityBarcodescanresult. onCreate
 * builds a ScannerView and adds it to the content frame. onResume registers this activity as the
 * result handler and starts the camera, and onPause stops it, so the camera runs only while this
 * screen is in front. handleResult renders the text as a CODE_128 bitmap, then sets the result
 * screen's static fields and starts it. Buttons toggle the flash and open the gallery reader.
 */
package com.welrovan.ios.iphone.qrcodescanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.WriterException;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import com.google.zxing.common.BitMatrix;

import scanner.ScannerView;

import app.settings.AppUtils;

public class ActivityBarcodeReader extends BaseActivity
        implements ScannerView.ResultHandler, View.OnClickListener {
    public ImageView backButton, lightButton;
    public ScannerView scannerView;
    public boolean flashOn = false;

    public ImageView galleryButton;

    public ImageView historyButton;

    @Override
    public void handleResult(Result result) {
        // The text is encoded into a 270 by 150 CODE_128 matrix and copied pixel by pixel into an
        // RGB_565 bitmap, black for set cells and white otherwise, which is 40,500 setPixel calls.
        String resultstr = result.getText();
        try {
            MultiFormatWriter mWriter = new MultiFormatWriter();
            BitMatrix mBitMatrix =
                    mWriter.encode(resultstr,
                            BarcodeFormat.CODE_128, 270, 150,
                            null);
            Bitmap bitmap = Bitmap.createBitmap(270, 150,
                    Bitmap.Config.RGB_565);
            for (int x = 0; x < 270; x++) {
                for (int y = 0; y < 150; y++) {
                    bitmap.setPixel(x, y,
                            mBitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            // The static fields must be set before startActivity, because the result screen reads
            // them in its onCreate.
            ActivityBarcodescanresult.imageUrl = "";
            ActivityBarcodescanresult.resultText = resultstr;
            startActivity(new Intent(this, ActivityBarcodescanresult.class));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onClick(View view) {
        ScannerView scanner;
        switch (view.getId()) {
            case R.id.btnbacks:
                onBackPressed();
                return;
            case R.id.gallerybutton:

                Intent intent = new Intent(this, ActivityBarcodeReadGallery.class);
                startActivity(intent);
                break;
            case R.id.lightButton: {
                // Each tap flips flashOn and swaps the button background between two drawables
                // before pushing the new state to the scanner.
                if (!flashOn) {
                    view.setBackgroundResource(R.drawable.icv_flashoff);
                    flashOn = true;

                    AppUtils.showToast(ActivityBarcodeReader.this, "Flashlight turned on");
                    scanner = scannerView;
                } else if (flashOn) {
                    view.setBackgroundResource(R.drawable.icv_flashon);
                    flashOn = false;

                    AppUtils.showToast(ActivityBarcodeReader.this, "Flashlight turned off");
                    scanner = scannerView;
                } else {
                    return;
                }
                // The scanner receives the value flashOn holds after the flip.
                scanner.setFlash(flashOn);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_barcodereaader);
        lightButton = findViewById(R.id.lightButton);
        backButton = findViewById(R.id.btnbacks);
        lightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        historyButton = (ImageView) findViewById(R.id.historyButton);
        galleryButton = (ImageView) findViewById(R.id.gallerybutton);
        historyButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        // Created in code and kept in a field, because onResume and onPause work on this same
        // instance.
        ScannerView scanner = new ScannerView(this);
        this.scannerView = scanner;
        ((ViewGroup) findViewById(R.id.content_frame)).addView(scanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here frees the camera while another screen, such as the result or gallery
        // screen, is in front.
        this.scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so results from the new session
        // reach handleResult.
        this.scannerView.setResultHandler(this);
        this.scannerView.startCamera();
    }
}
