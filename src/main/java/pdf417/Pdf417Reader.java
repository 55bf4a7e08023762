package pdf417;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lb.c_2;
import lb.d_2;
import lb.f_2;
import lb.j_2;
import lb.l_2;
import lb.n_2;
import lb.o_2;
import lb.p_2;

import rb.e_2;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements l_2 {

  private static final n_2[] EMPTY_RESULTS = new n_2[0];

  /**
   * Locates and decodes a PDF417 code in an image.
   *
   * @return the first decoded result
   * @throws j_2 if no PDF417 code is found
   */
  @Override
  public n_2 a(c_2 image, Map hints)
      throws d_2, f_2, j_2 {
    n_2[] results = decode(image, hints, false);
    // The empty check covers a detector that yields no point sets; the null check guards the first
    // slot. Either way the caller gets j_2 rather than a null result.
    if (results.length == 0 || results[0] == null) {
      throw j_2.a();
    }
    return results[0];
  }

  /**
   * Builds one result per point set from the detector. With multiple=false only the first is used
   * by a(), but every set is still decoded.
   */
  private static n_2[] decode(c_2 image, Map hints, boolean multiple) throws d_2, f_2, j_2 {
    List<n_2> results = new ArrayList<>();
    hc.b_2 detectorResult = hc.a_2.c(image, hints, multiple);
    // Unchecked cast: b() is treated as a list of eight-element point arrays indexed 0 to 7.
    for (p_2[] points : (List<p_2[]>) detectorResult.b()) {
      e_2 decoderResult =
          fc.j_2.i(
              detectorResult.a(),
              points[4],
              points[5],
              points[6],
              points[7],
              minWidth(points),
              maxWidth(points));
      n_2 result = new n_2(decoderResult.k(),
                                        decoderResult.g(),
                                        points,
                                        lb.a_2.PDF_417);
      result.h(o_2.ERROR_CORRECTION_LEVEL, decoderResult.b());
      result.h(o_2.ERRORS_CORRECTED, decoderResult.d());
      result.h(o_2.ERASURES_CORRECTED, decoderResult.c());

      Pdf417Metadata pdf417Metadata = (Pdf417Metadata) decoderResult.f();
      if (pdf417Metadata != null) {
        result.h(o_2.PDF417_EXTRA_METADATA, pdf417Metadata);
      }
      result.h(o_2.ORIENTATION, detectorResult.c());
      // Symbology identifier is "]L" followed by the decoder's j() value.
      result.h(o_2.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.j());
      results.add(result);
    }
    // The shared zero-length array is what comes back when nothing was decoded; otherwise toArray
    // allocates a new array.
    return results.toArray(EMPTY_RESULTS);
  }

  /**
   * Largest c() span over the four point pairs. The (6,2) and (7,3) spans are scaled by 17/18,
   * multiplied first so integer division keeps precision: a span of 36 gives 36 * 17 / 18 = 34.
   */
  private static int maxWidth(p_2[] p) {
    return Math.max(
        Math.max(distance(p[0], p[4]), distance(p[6], p[2]) * 17 / 18),
        Math.max(distance(p[1], p[5]), distance(p[7], p[3]) * 17 / 18));
  }

  /**
   * Returns 0 when either point is null, so a missing pair cannot raise the maximum.
   */
  private static int distance(p_2 a, p_2 b) {
    return a != null && b != null ? (int) Math.abs(a.c() - b.c()) : 0;
  }

  /**
   * Smallest c() span over the same pairs, with the same 17/18 scaling as maxWidth.
   */
  private static int minWidth(p_2[] p) {
    return Math.min(
        Math.min(distanceOrMax(p[0], p[4]), distanceOrMax(p[6], p[2]) * 17 / 18),
        Math.min(distanceOrMax(p[1], p[5]), distanceOrMax(p[7], p[3]) * 17 / 18));
  }

  /**
   * Integer.MAX_VALUE for a missing point keeps the unscaled (0,4) and (1,5) pairs from lowering
   * the minimum.
   */
  private static int distanceOrMax(p_2 a, p_2 b) {
    return a != null && b != null ? (int) Math.abs(a.c() - b.c()) : Integer.MAX_VALUE;
  }

  @Override
  public n_2 b(c_2 image) throws d_2, f_2, j_2 {
    // Same as a() with no hints.
    return a(image, null);
  }

  @Override
  public void c() {
    // nothing needs to be reset
  }

}
