// Stand-in for the Mobile Vision native barcode detector handle (not served); it holds the options for BarcodeDecoder.
package vision;

import android.content.Context;

public class NativeDetector {
    public final Context context;
    public final DetectorOptions options;

    public NativeDetector(Context context, DetectorOptions options) {
        this.context = context;
        this.options = options;
    }
}
