// Stand-in for the Mobile Vision BarcodeDetector (not served): hands the frame's bitmap to zxing and returns every code
// found in it, of every format zxing reads.
package barcode;

import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import frame.ImageFrame;

import java.util.Map;

import vision.NativeDetector;

public class BarcodeDecoder {
    public final NativeDetector detector;
    public final Map<DecodeHintType, ?> hints;

    /** hints: zxing decode hints, or null for TRY_HARDER alone. */
    public BarcodeDecoder(NativeDetector detector, Map<DecodeHintType, ?> hints) {
        this.detector = detector;
        this.hints = hints != null ? hints : Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public SparseArray<DecodedBarcode> decode(ImageFrame frame) {
        int width = frame.metadata.width;
        int height = frame.metadata.height;
        int[] pixels = new int[width * height];
        frame.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        SparseArray<DecodedBarcode> barcodes = new SparseArray<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            for (int i = 0; i < results.length; i++) {
                barcodes.put(i, new DecodedBarcode(results[i].getText()));
            }
        } catch (NotFoundException e) {
            // No code in the picture: the result stays empty.
        }
        return barcodes;
    }
}
