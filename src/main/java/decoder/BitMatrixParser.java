package decoder;

import java.lang.reflect.Field;

/**
 * Hands on to zxing's MaxiCode module table, which zxing keeps private: BITNR[row][column] is the
 * codeword bit that module carries, negative where it carries none.
 */
public final class BitMatrixParser {
    public static final int[][] BITNR;

    static {
        try {
            Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
            field.setAccessible(true);
            BITNR = (int[][]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private BitMatrixParser() {
    }
}
