/*
 * Decodes an Aztec symbol from a binary bitmap by running the detector on its black matrix and
 * then the decoder. If that pass fails, it repeats detection in mirrored mode. On success it
 * reports the corner points to an optional callback taken from the hints. It then builds a Result
 * with text, raw bytes, bit count and points, plus any byte-segment and error-correction metadata.
 * The reader keeps no state between calls, so reset has nothing to clear.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, FormatException {
        Detector detector = new Detector(image.getBlackMatrix());
        // A null d after the first pass is the signal to retry with the mirrored image.
        DecoderResult d = null;
        ResultPoint[] points = null;
        // First-pass errors are kept so that, if the mirrored pass also fails, the caller sees the
        // first error rather than the second, with a not-found error taking precedence over a
        // format error.
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        try {
            AztecDetectorResult r = detector.detect(false);
            points = r.getPoints();
            d = new Decoder().decode(r);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // Retry with the mirrored image.
        if (d == null) {
            try {
                AztecDetectorResult r = detector.detect(true);
                // Overwrites any first-pass points, so the result carries the points of the
                // detection that actually decoded.
                points = r.getPoints();
                d = new Decoder().decode(r);
            } catch (NotFoundException | FormatException e) {
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        if (hints != null) {
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                // points cannot be null here, because d is only set after points in the same try
                // block.
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }
        // The result is stamped with the current wall-clock time in milliseconds.
        Result result = new Result(d.getText(), d.getRawBytes(), d.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        List<byte[]> byteSegments = d.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = d.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
