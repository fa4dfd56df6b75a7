/*
 * Shows a scanned result that callers pass in through the static fields imageUrl and resultText,
 * which they set before starting this activity. onSaveInstanceState stores resultText and onCreate
 * reads it back, so the text survives recreation. imageUrl is not saved. URL-like results are
 * drawn in the primary colour and open when tapped. Buttons copy, search or share the text.
 */
package com.welrovan.ios.iphone.qrcodescanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.iphonelauncher.ioslauncher.oslauncher.R;

import app.settings.AppUtils;

public class ActivityBarcodescanresult extends BaseActivity implements View.OnClickListener {
    /**
     * Static handoff fields; a caller writes them before starting the activity and onCreate reads
     * them.
     */
    public static String imageUrl;
    public static String resultText;
    public ImageView backButton;
    public LinearLayout copyLayout;
    public LinearLayout searchLayout;
    public LinearLayout shareLayout;
    public TextView resultTextView;
    public ImageView scanImage;


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are filled, so a recreated screen shows the saved text.
        if (savedInstanceState != null) {
            resultText = savedInstanceState.getString("resultText");
        }
        setContentView(R.layout.activity_qrscanresult);
        backButton = findViewById(R.id.btn_back);
        resultTextView = findViewById(R.id.scan_resulttext);
        scanImage = findViewById(R.id.scanimg);
        Glide.with(this).load(imageUrl).into(scanImage);
        // Concatenating with "" shows the text "null" when resultText is null.
        resultTextView.setText(resultText + "");
        searchLayout = findViewById(R.id.lin_search);
        copyLayout = findViewById(R.id.lin_copy);
        shareLayout = findViewById(R.id.lin_shares);
        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        resultTextView.setOnClickListener(this);
        // URLUtil.isValidUrl checks for a known URL scheme prefix, and the colour choice here
        // matches the text-tap branch below.
        if (URLUtil.isValidUrl(resultText)) {
            resultTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            resultTextView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("resultText", resultText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_resulttext:

                // Only URL-like text reacts to a tap; a value that isValidUrl accepts but
                // URL_PATTERN rejects is sent as a web search query instead.
                if (URLUtil.isValidUrl(resultText)) {
                    String url;
                    String txt = resultText;

                    if (AppUtils.URL_PATTERN.matcher(txt).matches()) {
                        url = txt;
                    } else {
                        url = "https://www.google.com/search?q=" + Uri.encode(txt);
                    }
                    Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(searchIntent);
                }
                return;
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.lin_copy:

                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", resultText));
                AppUtils.showToast(ActivityBarcodescanresult.this, "Copied to clipboard");

                return;

            case R.id.lin_search:

                // Unlike the text tap, the search button runs for any value, encoding non-URL text
                // into a web search query.
                String url;
                String txt = resultText;
                if (AppUtils.URL_PATTERN.matcher(txt).matches()) {
                    url = txt;
                } else {
                    url = "https://www.google.com/search?q=" + Uri.encode(txt);
                }
                Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(searchIntent);
                return;
            case R.id.lin_shares:
                // Plain-text share through a chooser, so the user picks the receiving app each
                // time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        resultText);
                startActivity(Intent.createChooser(share, "Share "));
                return;

            default:
                return;
        }
    }
}
