// Stand-in for the zxing camera-scanner view (not served): the camera is a device, so while started the view shows the
// picture handed to setCameraPicture, decodes it with zxing and gives a code it finds to the ResultHandler.
package scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

public class ScannerView extends View {
    private static Bitmap cameraPicture;
    private static ScannerView started;

    private ResultHandler resultHandler;
    private boolean flash;

    public interface ResultHandler {
        void handleResult(Result result);
    }

    public ScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** What the camera sees from now on (null: nothing). A started view scans it; a code once read is not read again. */
    public static void setCameraPicture(Bitmap picture) {
        cameraPicture = picture;
        if (started != null) {
            started.scan();
        }
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        started = this;
        scan();
    }

    public void stopCamera() {
        if (started == this) {
            started = null;
        }
        invalidate();
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean getFlash() {
        return flash;
    }

    private void scan() {
        invalidate();
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap picture = cameraPicture;
            if (started != this || picture == null || resultHandler == null) {
                return;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                        Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
                cameraPicture = null;
                resultHandler.handleResult(result);
            } catch (NotFoundException e) {
                // No code in this picture: the camera keeps looking.
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap picture = cameraPicture;
        if (started == this && picture != null) {
            canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
