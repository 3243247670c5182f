package aztec.decoder;

import app.aztec.AztecDetectorResult;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

/**
 * Stand-in adapter over zxing's Aztec decoder: it reads the project's {@link AztecDetectorResult}.
 */
public final class Decoder {
    public DecoderResult decode(AztecDetectorResult r) throws FormatException {
        return new com.google.zxing.aztec.decoder.Decoder().decode(new com.google.zxing.aztec.AztecDetectorResult(
                r.getBits(), r.getPoints(), r.isCompact(), r.getNbDatablocks(), r.getNbLayers()));
    }
}
