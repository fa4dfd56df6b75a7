package decoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Hands on to zxing's private MaxiCode bit-stream parser: the character sets, field reading and
 * message decoding.
 */
public final class DecodedBitStreamParser {
    private static final Class<?> PARSER;
    private static final Method GET_INT;
    private static final Method GET_MESSAGE;
    public static final String[] SETS;

    static {
        try {
            PARSER = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser");
            GET_INT = PARSER.getDeclaredMethod("getInt", byte[].class, byte[].class);
            GET_INT.setAccessible(true);
            GET_MESSAGE = PARSER.getDeclaredMethod("getMessage", byte[].class, int.class, int.class);
            GET_MESSAGE.setAccessible(true);
            Field sets = PARSER.getDeclaredField("SETS");
            sets.setAccessible(true);
            SETS = (String[]) sets.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private DecodedBitStreamParser() {
    }

    /** The number made of the bits numbered in x (from 1, six per codeword), first one highest. */
    public static int getInt(byte[] bytes, byte[] x) {
        return (Integer) call(GET_INT, bytes, x);
    }

    /** The text of len codewords from start. */
    public static String getMessage(byte[] bytes, int start, int len) {
        return (String) call(GET_MESSAGE, bytes, start, len);
    }

    private static Object call(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
