/*
 * Opens the QR code reader activity when clicked, but only after AppUtils.requestCameraPermission
 * reports true for the fragment's activity.
 */
package app.controlcenter;

import android.content.Intent;
import android.view.View;

import app.settings.AppUtils;

import com.welrovan.ios.iphone.qrcodescanner.ActivityQrCodeReader;

public class QrScanClickListener implements View.OnClickListener {
    public final ControlCenterFragment fragment;

    public QrScanClickListener(ControlCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When this returns false the click does nothing, so the scanner starts only on a later
        // click.
        if (AppUtils.requestCameraPermission(this.fragment.getActivity())) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ActivityQrCodeReader.class));
        }
    }
}
