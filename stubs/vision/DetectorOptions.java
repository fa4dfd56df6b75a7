// Stand-in for the Mobile Vision barcode detector's options (not served); barcodeFormats 0 means every format.
package vision;

public class DetectorOptions {
    public int barcodeFormats;
}
