package app.qr;

import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Reads one QR code from an image, either by sampling a pure, axis-aligned image directly or by
 * running the com.google.zxing.qrcode.detector.Detector detector first.
 */
public class QrDecoder implements Reader {

    /**
     * Shared zero-length array for the pure path, which yields no corner points. Sharing is
     * harmless because an empty array has nothing to alter.
     */
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    private final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a QR code in an image.
     *
     * @return the decoded result with its metadata
     * @throws NotFoundException if no QR code can be found
     */
    @Override
    public final Result a(BinaryBitmap image, Map hints)
            throws FormatException, NotFoundException {
        com.google.zxing.common.DecoderResult decoderResult;
        ResultPoint[] points;
        // With PURE_BARCODE in the hints the detector is skipped. This works only for images
        // holding nothing but the code and a white border.
        if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = sampleGrid(image.a());
            decoderResult = decoder.c(bits, hints);
            points = NO_POINTS;
        } else {
            com.google.zxing.qrcode.detector.Detector detector = new com.google.zxing.qrcode.detector.Detector(image.a());
            DetectorResult detectorResult = detector.e(hints);
            decoderResult = decoder.c(detectorResult.a(), hints);
            points = detectorResult.b();
        }

        // The points go to the metadata only when f() is an QRCodeDecoderMetaData; any other metadata is left as it
        // is.
        if (decoderResult.f() instanceof QRCodeDecoderMetaData) {
            QRCodeDecoderMetaData metadata = (QRCodeDecoderMetaData) decoderResult.f();
            metadata.a(points);
        }

        Result result = new Result(decoderResult.k(), decoderResult.g(), points,
                com.google.zxing.BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Sequence and parity are added only when l() is true, so both keys are absent otherwise.
        if (decoderResult.l()) {
            result.h(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.i());
            result.h(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.h());
        }
        result.h(ResultMetadataType.ERRORS_CORRECTED, decoderResult.d());
        result.h(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]Q" + decoderResult.j());
        return result;
    }

    @Override
    public void c() {
        // do nothing
    }

    /**
     * Reads the module grid of a code in a "pure" image -- that is, a monochrome image
     * which contains only an unrotated, unskewed image of a code, with some white border
     * around it.
     */
    private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {

        // Without both black corners there is no box to sample, so the image is rejected.
        int[] leftTopBlack = image.o();
        int[] rightBottomBlack = image.i();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        float moduleSize = computeModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        if (left >= right || top >= bottom) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (bottom - top != right - left) {
            // Special case, where bottom-right module wasn't black so we found something else in the last row
            // Assume it's a square, so use height as the width
            right = left + (bottom - top);
            if (right >= image.p()) {
                // Abort if that would not make sense -- off image
                throw NotFoundException.getNotFoundInstance();
            }
        }

        // For example, left 10, right 40 and a module of 1.5 give round(31 / 1.5) = 21 modules.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (matrixHeight != matrixWidth) {
            // Only possibly decode square regions
            throw NotFoundException.getNotFoundInstance();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module. Just in case the image is a
        // little off, this will help recover.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;

        // But careful that this does not sample off the edge
        // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
        // This is positive by how much the inner x loop below would be too large
        int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
        // Shifting back by more than the nudge would put the first column before the original left
        // edge, so such images are rejected.
        if (nudgedTooFarRight > 0) {
            if (nudgedTooFarRight > nudge) {
                // Neither way fits; abort
                throw NotFoundException.getNotFoundInstance();
            }
            left -= nudgedTooFarRight;
        }
        // See logic above
        int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
        if (nudgedTooFarDown > 0) {
            if (nudgedTooFarDown > nudge) {
                // Neither way fits; abort
                throw NotFoundException.getNotFoundInstance();
            }
            top -= nudgedTooFarDown;
        }

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        // Each module is read at a single pixel, found by truncating y * moduleSize and x *
        // moduleSize.
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.h(left + (int) (x * moduleSize), iOffset)) {
                    bits.t(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * Estimates pixels per module from the top-left finder pattern, taken to be 7 modules wide.
     */
    private static float computeModuleSize(int[] leftTopBlack, BitMatrix image)
            throws NotFoundException {
        int height = image.m();
        int width = image.p();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];

        // Walk down the diagonal from the top-left corner until the fifth color change
        int transitions = 0;

        // The walk starts in black, since leftTopBlack is a black pixel. The fifth change leaves
        // the pattern's black, white, black, white, black runs into the white outside it.
        boolean inBlack = true;
        while (x < width && y < height) {
            if (inBlack != image.h(x, y)) {
                transitions += 1;
                if (transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x += 1;
            y += 1;
        }
        // Reaching the image edge first means the pattern was never fully crossed.
        if (x == width || y == height) {
            throw NotFoundException.getNotFoundInstance();
        }

        //  We expect this to be the upper left pattern with width of 7 modules
        return (x - leftTopBlack[0]) / 7.0f;
    }

    /**
     * Passes no hints, so this always takes the detector path.
     */
    @Override
    public Result b(BinaryBitmap image) throws FormatException, NotFoundException {
        return a(image, null);
    }

}
