package aztec.detector;

import app.aztec.AztecDetectorResult;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

/**
 * Stand-in adapter over zxing's Aztec detector: it gives its result as the project's
 * {@link AztecDetectorResult}.
 */
public final class Detector {
    private final com.google.zxing.aztec.detector.Detector detector;

    public Detector(BitMatrix image) {
        detector = new com.google.zxing.aztec.detector.Detector(image);
    }

    public AztecDetectorResult detect(boolean isMirror) throws NotFoundException {
        com.google.zxing.aztec.AztecDetectorResult r = detector.detect(isMirror);
        return new AztecDetectorResult(r.getBits(), r.getPoints(), r.isCompact(), r.getNbDatablocks(), r.getNbLayers());
    }
}
