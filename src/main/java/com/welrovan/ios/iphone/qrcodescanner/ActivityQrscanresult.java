/*
 * Shows the text held in the static field scannedResult and offers copy, search and share actions
 * on it. Tapping the text opens it only when it is a valid URL. The value is written to the saved
 * instance state and read back in onCreate before it is displayed, so it survives recreation of
 * the activity.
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

import com.iphonelauncher.ioslauncher.oslauncher.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Matcher;

import app.settings.AppUtils;

public class ActivityQrscanresult extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;

    public LinearLayout searchLayout, copyLayout, shareLayout;
    /**
     * Static, so it outlives the activity and keeps the last value. If it is null, onCreate shows
     * the text "null" because of the string concatenation.
     */
    public static String scannedResult;
    public TextView resultText;

    @Override
    public void onBackPressed() {

        finish();
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The value is restored before setText below, so a recreated screen shows the same result
        // rather than whatever the static field holds.
        if (savedInstanceState != null) {
            scannedResult = savedInstanceState.getString("scannedResult");
        }
        setContentView(R.layout.activity_qrscanresult);

        backButton = findViewById(R.id.btn_back);
        resultText = findViewById(R.id.scan_resulttext);



        resultText.setText("" + scannedResult);
        searchLayout = findViewById(R.id.lin_search);
        copyLayout = findViewById(R.id.lin_copy);
        shareLayout = findViewById(R.id.lin_shares);

        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        resultText.setOnClickListener(this);

        // A valid URL is shown in the primary color; it opens only when the text is tapped.
        if (URLUtil.isValidUrl(scannedResult)) {
            resultText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            resultText.setTextColor(getResources().getColor(R.color.black));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putString("scannedResult", scannedResult);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (view.getId() == R.id.scan_resulttext) {

            // A tap does nothing unless the text is a valid URL. A valid URL that does not fully
            // match URL_PATTERN is still sent as a search query.
            if (URLUtil.isValidUrl(scannedResult)) {

                String Url = scannedResult;

                Matcher m = AppUtils.URL_PATTERN.matcher(scannedResult);
                if (!m.matches()) {
                    Url = "https://www.google.com/search?q=" + Uri.encode(scannedResult);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
            }
        } else {
            switch (view.getId()) {
                case R.id.lin_copy:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The value is copied without any null or empty check, and the toast is shown
                    // either way.
                    ClipData clip = ClipData.newPlainText("" + "", scannedResult);
                    clipboard.setPrimaryClip(clip);

                    AppUtils.showToast(ActivityQrscanresult.this, ("Copied to clipboard"));
                    break;
                case R.id.lin_search:
                    // Unlike the tap handler, search runs for any text. Text that matches
                    // URL_PATTERN in full opens directly, and anything else, such as "abc 123",
                    // becomes an encoded search query.
                    String Url = scannedResult;

                    Matcher m = AppUtils.URL_PATTERN.matcher(scannedResult);
                    if (!m.matches()) {
                        Url = "https://www.google.com/search?q=" + Uri.encode(scannedResult);
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
                    break;
                case R.id.lin_shares:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_TEXT, scannedResult);
                    // Only the text extra is set; unlike the gallery screen, no subject is added.
                    startActivity(Intent.createChooser(shareIntent, "Share "));
                    break;
            }
        }
    }
}
