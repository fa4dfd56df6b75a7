package app.barcode.maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class MaxiCodeDecoderTest {
    // zint --dump of each symbol: 33 rows of 8 hex digits, the first of 30 modules in the top bit.
    private static final String MODE2 = "D76FBFBC5570D848DB12A66C5553AAB0000BC2C8AAA172905555555C00000008AAAAAAAC55341958003C0C08AA805EA05400155802001800A90006A855001D580080080CAA800AA057C00D5802C00808ABA01EA85500355800E96404AA2A62A05555560C00000FE0AAAAA514B53DB710D2C95918AFD17FB855193C90FE55DD9032294824";
    private static final String MODE3 = "3018815CFEB92800BC906AA4555555500000000CAAAAAAA85555555C00000000AAAAAAAC55782550001C1408AA80D2A857C0215000C01800AA401EAC558001500280080CAB000AA055001D5C02801C08ABC00AA455E01D5000E0780CAAB646A85555546C00000FE0AAAAA898B595CB2868B60B3C3FFE0D1868EFD4001D7C709817ED78C8";
    private static final String MODE4 = "23007D5C153AF8008BF272AC5555555000000008AAAAAAA05555555C00000008AAAAAAA8557C2150003F9408AAE01EA055200D5002C01408AB801AA857000D500280080CA9000EA057C01D5C01801408AA6006A855A0255800A0740CAAF45AA0555557B800000438AAAAAC28B8FBFC50A65DA15C4F858D3883F4DD1C3E3C3708FE88050C";
    private static final String MODE5 = "1555555C80000000AAAAAAA85555555800000008AAAAAAA05555555400000008AAAAAAA0553D0D50007F9C04AA009EA055A0295002803000A84012AC5500095000800800A9000AA85400015800C01C00AB200AAC07402C187B22DEC8ADBC6EE838ABF4503EB21A2099F6CDF4CB3AF340BC43E29CB3B6FC28FD5DA610D265BF50BE54C324";
    private static final Map<DecodeHintType, ?> PURE = Map.of(DecodeHintType.PURE_BARCODE, true);

    /** Draws the symbol with 2x2-pixel modules, odd rows half a module right; rows from..to-1 damaged. */
    private static BinaryBitmap picture(String dump, int from, int to) {
        int w = 64;
        int[] pixels = new int[w * 70];
        Arrays.fill(pixels, -1);
        for (int y = 0; y < 33; y++) {
            long row = Long.parseLong(dump.substring(8 * y, 8 * y + 8), 16) ^ (y >= from && y < to ? 0x7FFFFFF8L : 0);
            for (int x = 0; x < 30; x++) {
                for (int p = 0; ((row >> (31 - x)) & 1) != 0 && p < 4; p++) {
                    pixels[(2 + 2 * y + p / 2) * w + 2 + 2 * x + (y & 1) + p % 2] = 0xFF000000;
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, 70, pixels)));
    }

    private static String read(String dump, int from, int to) throws Exception {
        return new MaxiCodeDecoder().decode(picture(dump, from, to), PURE).getText();
    }

    @Test
    public void decodesEachModeAndCorrectsErrors() throws Exception {
        assertEquals("[)>\u001e01\u001d96152382802\u001d840\u001d001\u001d1Z12\u001dUPS\u001e\u0004", read(MODE2, 0, 0));
        assertEquals("B1050 \u001d056\u001d999\u001dMode_three", read(MODE3, 0, 0));
        assertEquals("Hello_MaxiCode_4", read(MODE4, 0, 0));
        assertEquals("Mode_five", read(MODE5, 0, 0));
        // two damaged rows are corrected
        assertEquals("Hello_MaxiCode_4", read(MODE4, 3, 5));
    }

    @Test
    public void rejectsPictureWithoutSymbol() {
        assertThrows(NotFoundException.class, () -> read("0".repeat(264), 0, 0));
        assertThrows(ChecksumException.class, () -> read(MODE4, 1, 9));
    }
}
