// Stand-in for the Mobile Vision Barcode result (not served): the decoded text of one code.
package barcode;

public class DecodedBarcode {
    public String value;

    public DecodedBarcode(String value) {
        this.value = value;
    }
}
