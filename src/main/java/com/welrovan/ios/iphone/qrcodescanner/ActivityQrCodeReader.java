/*
 * Runs a live camera scanner for QR codes and hands each decoded text to ActivityQrscanresult. The
 * ScannerView is created in onCreate, started with this activity as result handler in onResume and
 * stopped in onPause. handleResult sizes a QR image to three quarters of the smaller screen side
 * and encodes the text in black on white. It then sets the result screen's static field and starts
 * it. Buttons toggle the flash and open the gallery reader.
 */
package com.welrovan.ios.iphone.qrcodescanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.zxing.Result;

import com.iphonelauncher.ioslauncher.oslauncher.R;

import qrcode.QrCodeEncoder;

import scanner.ScannerView;

import app.settings.AppUtils;

public class ActivityQrCodeReader extends BaseActivity
        implements ScannerView.ResultHandler, View.OnClickListener {
    public ScannerView scannerView;

    public boolean flashOn = false;
    public ImageView galleryButton;
    public ImageView historyButton;

    @Override
    public void handleResult(Result result) {

        String value = result.getText();

        WindowManager manager = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Taking three quarters of the smaller side keeps the image inside the screen in either
        // orientation, so 1080 by 2340 gives 1080 * 3 / 4 = 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(
                value,
                null,
                "TEXT_TYPE",
                smallerDimension);
        qrCodeEncoder.darkColor = Color.BLACK;
        qrCodeEncoder.lightColor = Color.WHITE;
        try {
            // Any exception from encoding is printed, and the handoff below still runs.
            qrCodeEncoder.encode();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Set before startActivity, since the result screen reads it when it is created.
            ActivityQrscanresult.scannedResult = value;
            Intent intent = new Intent(this, ActivityQrscanresult.class);
            startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onClick(View v) {
        ScannerView scanner;

        switch (v.getId()) {
            case R.id.btnbacks:
                onBackPressed();
                return;
            case R.id.lightButton:


                // Each tap flips flashOn and swaps the button background before pushing the new
                // state to the scanner.
                if (!flashOn) {
                    v.setBackgroundResource(R.drawable.icv_flashoff);
                    flashOn = true;
                    AppUtils.showToast(ActivityQrCodeReader.this, "Flashlight turned on");
                    scanner = scannerView;
                } else if (flashOn) {
                    v.setBackgroundResource(R.drawable.icv_flashon);
                    flashOn = false;
                    AppUtils.showToast(ActivityQrCodeReader.this, "Flashlight turned off");
                    scanner = scannerView;
                } else {
                    return;
                }
                scanner.setFlash(flashOn);
                break;
            case R.id.gallerybutton:
                Intent intent = new Intent(this, ActivityQrcodeReadGallery.class);
                startActivity(intent);

                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qrcodereader);
        ((ImageView) findViewById(R.id.btnbacks)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.lightButton)).setOnClickListener(this);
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
        // Stopping here frees the camera while the result or gallery screen is in front.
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
