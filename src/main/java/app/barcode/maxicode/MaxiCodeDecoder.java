/*
 * Decodes a MaxiCode symbol from a bitmap that holds nothing but the symbol, under the ZXing
 * Reader contract. decode finds the box around all black pixels and samples a 30 by 33 module grid
 * inside it. It packs the modules into 144 six-bit codewords through BitMatrixParser.BITNR and
 * corrects the first block. It then reads the mode from codewords[0], corrects the rest by mode,
 * and builds the text from the data words.
 */
package app.barcode.maxicode;

import com.google.zxing.BinaryBitmap;

import decoder.ErrorCorrection;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import decoder.BitMatrixParser;
import decoder.DecodedBitStreamParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

public final class MaxiCodeDecoder implements Reader {

  public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

  /**
   * One corrector is created per decoder and reused for every correctErrors call in decode.
   */
  public final ErrorCorrection rsDecoder;

  public MaxiCodeDecoder() {
    rsDecoder = new ErrorCorrection();
  }

  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // Null hints fail the PURE_BARCODE check below, so this overload always throws
    // NotFoundException.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {

    // The caller must state with the PURE_BARCODE hint that the image holds only the symbol;
    // without it no search is attempted.
    if ((hints == null) || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix bits = image.getBlackMatrix();
    int[] enclosingRectangle = null;
    { int left = bits.getWidth(); int top = bits.getHeight();
      // left and top start past the far edges and right and bottom at -1, so the first set bit
      // replaces all four; if none is found right stays below left and the box is null.
      int right = -1; int bottom = -1; for (int y = 0; y < bits.getHeight(); y++) { 
      for (int x32 = 0; x32 < bits.getRowSize(); x32++) { 
      // Each int of a row holds 32 pixels, pixel x at bit x & 31, so the lowest set bit is the
      // leftmost black pixel.
      int theBits = bits.getRow(y, null).getBitArray()[x32]; 
      if (theBits != 0) {
        if (y < top) {
          top = y;
        }
        if (y > bottom) {
          bottom = y;
        }
        int from = x32 << 5;
        if (from < left) {
          int bit = 0;
          // Shifting left by 31 - bit keeps only bits 0 to bit, so the loop stops at the lowest
          // set bit: for 0b1000 it stops at 3. It ends because theBits is non-zero.
          while (( theBits<<(31-bit)) == 0) { 
            bit++; 
          }
          if ((bit + from) < left) { 
            left = bit + from; 
          } 
        } 
        if ((from + 31) > right) { 
          { int bit = 31;
            while (theBits>>>bit == 0) {
              bit--; 
            } 
            if ((from + bit) > right) { 
              right = from + bit; 
            }
          }
        } 
      } 
    }
     }
      if (right < left || bottom < top) { enclosingRectangle = null; 
    } else {
      enclosingRectangle = new int[] {left, top, right - left + 1, bottom - top + 1};
    } }

    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // sample the 30 x 33 module grid; odd rows are shifted by half a module
    int rowSize = (30 + 31) / 32;
    int[] moduleBits = new int[rowSize * 33];
    for (int y = 0; y < 33; y++) {
      // Each sample lands mid-row: with height 330, row 0 maps to top + 165 / 33 = top + 5.
      int yOffset = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows add width / 2 before dividing by 30, half a module: with width 300, x = 0
        // samples 5 pixels in on even rows and 10 on odd rows.
        int xOffset = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (bits.get(xOffset, yOffset)) { moduleBits[x / 32 + y * rowSize] |= 1 << (x & 0x1f); }
      }
    }

    byte[] codewords = new byte[144];
    for (int y = 0; y < 33; y++) {
      int[] bitnrRow = BitMatrixParser.BITNR[y];
      for (int x = 0; x < 30; x++) {
        int bit = bitnrRow[x];
        if (bit >= 0 && ((moduleBits[x / 32 + y * rowSize] >>> (x & 0x1f)) & 1) != 0) {
          // Bit numbers fill each six-bit codeword from its top bit down: bit 13 sets 0x10 in
          // codewords[2].
          codewords[bit / 6] |= (byte) (1 << (5 - (bit % 6)));
        }
      }
    }

    // This correction runs before the mode is read from codewords[0], so the switch reads the
    // corrected byte.
    rsDecoder.correctErrors(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F;
    int datawords;
    // Only modes 2 to 5 are accepted; any other low four bits are a format error.
    switch (mode) {
      case 2:
      case 3:
      case 4:
        rsDecoder.correctErrors(codewords, 20, 84, 40, 1);
        rsDecoder.correctErrors(codewords, 20, 84, 40, 2);
        datawords = 94;
        break;
      case 5:
        rsDecoder.correctErrors(codewords, 20, 68, 56, 1);
        rsDecoder.correctErrors(codewords, 20, 68, 56, 2);
        datawords = 78;
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    byte[] datawordBytes = new byte[datawords];
    // Codewords 10 to 19 are left out, so the data words are codewords 0 to 9 then 20 onward: in
    // mode 4, 10 + 84 gives 94 bytes.
    System.arraycopy(codewords, 0, datawordBytes, 0, 10);
    System.arraycopy(codewords, 20, datawordBytes, 10, datawords - 10);

    StringBuilder message = new StringBuilder(144);
    switch (mode) {
      case 2:
      case 3:
        String postcode;
        if (mode == 2) {
          int postcodeValue = DecodedBitStreamParser.getInt(datawordBytes,
              new byte[] {33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
              18, 7, 8, 9, 10, 11, 12, 1, 2});
          // The zero pattern's length comes from a second field, and the number is padded to it.
          // For example, length 5 formats 42 as "00042". A length above 10 is a format error.
          int postcodeLength = DecodedBitStreamParser.getInt(datawordBytes, new byte[] {39, 40, 41, 42, 31, 32});
          if (postcodeLength > 10) {
            throw FormatException.getFormatInstance();
          }
          postcode = new DecimalFormat("0000000000".substring(0, postcodeLength)).format(postcodeValue);
        } else {
          char[] postcodeChars = new char[6];
          String[] sets = DecodedBitStreamParser.SETS;
          postcodeChars[0] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {39, 40, 41, 42, 31, 32}));
          postcodeChars[1] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {33, 34, 35, 36, 25, 26}));
          postcodeChars[2] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {27, 28, 29, 30, 19, 20}));
          postcodeChars[3] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {21, 22, 23, 24, 13, 14}));
          postcodeChars[4] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {15, 16, 17, 18, 7, 8}));
          postcodeChars[5] = sets[0].charAt(DecodedBitStreamParser.getInt(datawordBytes, new byte[] {9, 10, 11, 12, 1, 2}));
          postcode = String.valueOf(postcodeChars);
        }
        NumberFormat threeDigits = new DecimalFormat("000");
        String country = threeDigits.format(
            DecodedBitStreamParser.getInt(datawordBytes, new byte[] {53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service = threeDigits.format(
            DecodedBitStreamParser.getInt(datawordBytes, new byte[] {55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        message.append(DecodedBitStreamParser.getMessage(datawordBytes, 10, 84));
        // structured header goes after the "[)>RS01GS" prefix when present
        int insertAt = 0;
        if (message.toString().startsWith("[)>\u001e01\u001d")) {
          insertAt = 9;
        }
        // The header is postcode, country and service, each followed by a group separator.
        message.insert(insertAt,
            new StringBuilder().append(postcode).append('\u001d').append(country).append('\u001d')
            .append(service).append('\u001d').toString());
        break;
      case 4:
        message.append(DecodedBitStreamParser.getMessage(datawordBytes, 1, 93));
        break;
      case 5:
        message.append(DecodedBitStreamParser.getMessage(datawordBytes, 1, 77));
        break;
    }

    String result = message.toString();
    String ecLevel = String.valueOf(mode);

    Result decoderResult =
        new Result(result, datawordBytes, EMPTY_POINTS, BarcodeFormat.MAXICODE);
    if (ecLevel != null) {
      decoderResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return decoderResult;
  }

  @Override
  public void reset() {
    // do nothing
  }

}
