/*
 * Implements the ZXing Reader contract for PDF417. decode asks the detector for candidate symbols
 * and runs the scanning decoder on each set of points. It then builds a Result tagged with
 * error-correction counts, orientation, a symbology identifier and optional Pdf417Metadata. a
 * returns the first result or throws NotFoundException, b is a with no hints, and c has no state
 * to reset.
 */
package pdf417;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DecoderResult;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements Reader {

  /**
   * Shared zero-length array passed to toArray only to give the returned array its element type.
   */
  private static final Result[] EMPTY_RESULTS = new Result[0];

  /**
   * Locates and decodes a PDF417 code in an image.
   *
   * @return the first decoded result
   * @throws NotFoundException if no PDF417 code is found
   */
  @Override
  public Result a(BinaryBitmap image, Map hints)
      throws ChecksumException, FormatException, NotFoundException {
    // With multiple set to false, the detector is asked for a single symbol.
    Result[] results = decode(image, hints, false);
    // The empty check covers a detector that yields no point sets; the null check guards the first
    // slot. Either way the caller gets NotFoundException rather than a null result.
    if (results.length == 0 || results[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results[0];
  }

  private static Result[] decode(BinaryBitmap image, Map hints, boolean multiple) throws ChecksumException, FormatException, NotFoundException {
    List<Result> results = new ArrayList<>();
    com.google.zxing.pdf417.detector.PDF417DetectorResult detectorResult = com.google.zxing.pdf417.detector.Detector.detect(image, hints, multiple);
    // Each points array needs at least eight entries. Entries 4 to 7 go to the scanning decoder,
    // and the width helpers pair them with entries 0 to 3; any entry may be null.
    for (ResultPoint[] points : (List<ResultPoint[]>) detectorResult.b()) {
      DecoderResult decoderResult =
          com.google.zxing.pdf417.decoder.PDF417ScanningDecoder.decode(
              detectorResult.a(),
              points[4],
              points[5],
              points[6],
              points[7],
              minWidth(points),
              maxWidth(points));
      Result result = new Result(decoderResult.k(),
                                        decoderResult.g(),
                                        points,
                                        com.google.zxing.BarcodeFormat.PDF_417);
      result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.b());
      result.h(ResultMetadataType.ERRORS_CORRECTED, decoderResult.d());
      result.h(ResultMetadataType.ERASURES_CORRECTED, decoderResult.c());

      // The cast throws if the decoder's value is some other type. The extra-metadata key is set
      // only when a value exists, so consumers must allow for it being absent.
      Pdf417Metadata pdf417Metadata = (Pdf417Metadata) decoderResult.f();
      if (pdf417Metadata != null) {
        result.h(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417Metadata);
      }
      result.h(ResultMetadataType.ORIENTATION, detectorResult.c());
      result.h(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.j());
      results.add(result);
    }
    // When the detector finds no point sets, the array is empty and a turns that into
    // NotFoundException.
    return results.toArray(EMPTY_RESULTS);
  }

  /**
   * Returns the largest of four point-pair spans. The 6–2 and 7–3 spans are scaled by 17/18,
   * multiplying before dividing. For example, spans of 90, 180, 100 and 36 give 90, 180*17/18=170,
   * 100 and 36*17/18=34, so the result is 170.
   */
  private static int maxWidth(ResultPoint[] p) {
    return Math.max(
        Math.max(distance(p[0], p[4]), distance(p[6], p[2]) * 17 / 18),
        Math.max(distance(p[1], p[5]), distance(p[7], p[3]) * 17 / 18));
  }

  /**
   * Returns the absolute difference of the two c() values, truncated to int. It is 0 when either
   * point is missing, so an absent pair never wins maxWidth.
   */
  private static int distance(ResultPoint a, ResultPoint b) {
    return a != null && b != null ? (int) Math.abs(a.c() - b.c()) : 0;
  }

  /**
   * Takes the same four spans as maxWidth but keeps the smallest. For the example given there, the
   * result is 34.
   */
  private static int minWidth(ResultPoint[] p) {
    return Math.min(
        Math.min(distanceOrMax(p[0], p[4]), distanceOrMax(p[6], p[2]) * 17 / 18),
        Math.min(distanceOrMax(p[1], p[5]), distanceOrMax(p[7], p[3]) * 17 / 18));
  }

  /**
   * A missing point gives Integer.MAX_VALUE instead of 0, so an absent pair does not pull the
   * minimum down to zero.
   */
  private static int distanceOrMax(ResultPoint a, ResultPoint b) {
    return a != null && b != null ? (int) Math.abs(a.c() - b.c()) : Integer.MAX_VALUE;
  }

  @Override
  public Result b(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // Null hints are passed straight through to the detector.
    return a(image, null);
  }

  @Override
  public void c() {
    // nothing needs to be reset
  }

}
