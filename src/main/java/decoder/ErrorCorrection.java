package decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Reed-Solomon correction of MaxiCode codewords over GF(64), handed on to zxing's public decoder.
 */
public final class ErrorCorrection {
    private final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * Corrects codewords[start, start + dataCodewords + ecCodewords) in place: mode 0 takes all of
     * them, 1 the even ones and 2 the odd ones (the secondary message is two interleaved blocks).
     */
    public void correctErrors(byte[] codewords, int start, int dataCodewords, int ecCodewords, int mode)
            throws ChecksumException {
        int step = mode == 0 ? 1 : 2;
        int first = start + (mode == 2 ? 1 : 0);
        int[] block = new int[(dataCodewords + ecCodewords) / step];
        for (int i = 0; i < block.length; i++) {
            block[i] = codewords[first + i * step] & 0xFF;
        }
        try {
            decoder.decode(block, ecCodewords / step);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        for (int i = 0; i < block.length; i++) {
            codewords[first + i * step] = (byte) block[i];
        }
    }
}
