/*
 * Decodes UPC/EAN barcodes from one binarized row. decodeRow finds a start guard that has a white
 * quiet zone before it, then a subclass's decodeMiddle appends the digits to a shared buffer.
 * After that the end guard and its trailing quiet zone are checked, the check digit is verified,
 * and an optional extension and country metadata are attached. findGuardPattern slides a window of
 * bar and space run widths along the row and scores it against the expected pattern by variance,
 * while decodeDigit scores one recorded run against a table of digit patterns. The reused
 * StringBuilder means one instance must not decode two rows at the same time.
 */
package barcode;

import com.google.zxing.common.BitArray;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

public abstract class UpcEanReader extends OneDReader {
    /**
     * Thresholds for OneDReader.patternMatchVariance: the average variance must stay below 0.48,
     * and 0.7 is passed as the cap for any single element.
     */
    private static final float MAX_AVG_VARIANCE = 0.48f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;
    /**
     * Bar, space, bar, space widths for digits 0 to 9 in the L encoding, where each array's index
     * is its digit.
     */
    static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    /**
     * Filled in the static block: indices 0 to 9 hold the L patterns and 10 to 19 hold the same
     * widths reversed, so a match at index i of 10 or more is the reversed form of digit i - 10.
     */
    static final int[][] L_AND_G_PATTERNS = new int[20][];

    private final ExtensionReader extensionReader;

    private final EANManufacturerOrgSupport countryLookup;

    abstract BarcodeFormat getBarcodeFormat();

    static {
        // Copies references, so the first ten entries are the same inner arrays as L_PATTERNS. In
        // the loop below, L_PATTERNS[0] {3,2,1,1} becomes {1,1,2,3} at index 10.
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        // The second half holds the first ten patterns in reverse order
        for (int i = 10; i < 20; i++) {
            int[] pattern = L_PATTERNS[i - 10];
            int[] reversed = new int[pattern.length];
            for (int j = 0; j < pattern.length; j++) {
                reversed[j] = pattern[pattern.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversed;
        }
    }
    /**
     * The middle guard is five unit-width runs, the start and end guards are three, and the UPC-E
     * end pattern is six.
     */
    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    static final int[] GUARD_PATTERN = {1, 1, 1};
    static final int[] UPCE_END_PATTERN = {1, 1, 1, 1, 1, 1};
    /**
     * Reused by every decodeRowWithStartGuard call and cleared with setLength(0) at the start of
     * each one.
     */
    private final StringBuilder decodeRowStringBuffer = new StringBuilder(20);

    /**
     * Subclass contract: append the decoded digits to sb and return the row offset where the
     * end-guard search starts.
     */
    protected abstract int decodeMiddle(BitArray bitRow, int[] startRange, StringBuilder sb) throws NotFoundException;

    protected UpcEanReader() {
        this.extensionReader = new ExtensionReader();
        this.countryLookup = new EANManufacturerOrgSupport();
    }

    /**
     * Repeatedly looks for a 1-1-1 guard and accepts it only when a white zone as wide as the
     * guard comes before it; otherwise the search resumes from the rejected guard's end. Throws
     * NotFoundException once no guard is left.
     */
    static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
        boolean found = false;
        int[] startRange = null;
        int nextStart = 0;
        int[] counters = new int[GUARD_PATTERN.length];
        while (!found) {
            // findGuardPattern increments these counters in place, so they must be zeroed before
            // each new search.
            Arrays.fill(counters, 0, GUARD_PATTERN.length, 0);
            startRange = findGuardPattern(row, nextStart, false, GUARD_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // Example: a guard at [40,49) is 9 wide, so quietStart is 31 and bits 31 to 40 must
            // all be unset. A negative quietStart leaves found false and the search moves on.
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                found = row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    /**
     * Searches for the end guard with bars first; being package-visible and non-final, a subclass
     * can override it to use another end pattern.
     */
    int[] findGuardPatternWithDefault(BitArray row, int rowOffset) throws NotFoundException {
        return findGuardPattern(row, rowOffset, false, GUARD_PATTERN);
    }

    /**
     * Overridable hook; by default it treats the last character as the check digit.
     */
    boolean isValidChecksum(String s) throws FormatException {
        return checkChecksum(s);
    }

    /**
     * An empty string returns false. A non-digit last character gives -1 from Character.digit,
     * which never equals the computed 0 to 9, so it fails without throwing; non-digits elsewhere
     * throw FormatException.
     */
    static boolean checkChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int lastIndex = length - 1;
        int checkDigit = Character.digit(s.charAt(lastIndex), 10);
        return computeChecksumDigit(s.subSequence(0, lastIndex)) == checkDigit;
    }

    /**
     * Digits at odd positions counted from the right (rightmost first) are weighted 3, the others
     * 1. Example "03600029145": the odd positions sum to 14, giving 42, the rest add 16 for 58,
     * and (1000 - 58) % 10 = 2.
     */
    static int computeChecksumDigit(CharSequence s) throws FormatException {
        int sum = 0;
        for (int i = s.length() - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        int weightedSum = sum * 3;
        for (int j = s.length() - 2; j >= 0; j -= 2) {
            int digit = s.charAt(j) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            weightedSum += digit;
        }
        // Subtracting from 1000 keeps the result non-negative for any weighted sum below 1000,
        // which holds for barcode-length input.
        return (1000 - weightedSum) % 10;
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        return decodeRowWithStartGuard(rowNumber, row, findStartGuardPattern(row), hints);
    }

    public Result decodeRowWithStartGuard(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        boolean valid;
        // An optional callback is told about each guard centre and the end of the middle section
        // as they are found.
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }
        StringBuilder result = this.decodeRowStringBuffer;
        result.setLength(0);
        int endStart = decodeMiddle(row, startGuardRange, result);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
        }
        int[] endRange = findGuardPatternWithDefault(row, endStart);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }
        int end = endRange[1];
        // The trailing quiet zone must be as wide as the end guard and end inside the row, so a
        // guard that ends too near the right edge is rejected.
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        // Results shorter than 8 characters are rejected as a format error before the checksum is
        // checked.
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        if (isValidChecksum(resultString)) {
            float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
            float right = (endRange[1] + endRange[0]) / 2.0f;
            BarcodeFormat format = getBarcodeFormat();
            ResultPoint[] points = {new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber)};
            Result decodeResult = new Result(resultString, null, points, format);
            int extensionLength = 0;
            // The extension search starts right after the end guard; a ReaderException means none
            // was found, and extensionLength stays 0.
            try {
                Result extensionResult = this.extensionReader.decodeExtension(rowNumber, row, endRange[1]);
                decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
                decodeResult.addResultPoints(extensionResult.getResultPoints());
                decodeResult.putAllMetadata(extensionResult.getResultMetadata());
                extensionLength = extensionResult.getText().length();
            } catch (ReaderException e) {
                // no extension present
            }
            // With this hint, the extension length must appear in the list. For example {2,5}
            // rejects a code with no extension, because 0 matches neither value.
            int[] allowedExtensions = hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
            if (allowedExtensions == null) {
                valid = true;
            } else {
                valid = false;
                for (int length : allowedExtensions) {
                    if (extensionLength == length) {
                        valid = true;
                    }
                }
            }
            if (!valid) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Country metadata is looked up only for EAN-13 and UPC-A results.
            if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
                String countryID = this.countryLookup.lookupCountry(resultString);
                if (countryID != null) {
                    decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
                }
            }
            return decodeResult;
        }
        throw ChecksumException.getChecksumInstance();
    }

    static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        return findGuardPattern(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Starts at the first pixel of the expected colour and keeps one run width per pattern
     * element. Each time the colour changes with the window full, it scores the window and returns
     * [start, x) with an exclusive end on a match.
     */
    private static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int width = row.getSize();
        int offset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int start = offset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = offset; x < width; x++) {
            boolean pixel = row.get(x);
            if (pixel != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{start, x};
                    }
                    // On a miss the window slides by one bar and one space so colours stay
                    // aligned. Example with a 3-element pattern: {2,1,5} becomes {5,0,0}, then
                    // {5,1,0} once the new run starts, and start moves on by 3.
                    start += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Reached the end of the row without a match.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Records the run widths at rowOffset into counters and returns the index of the pattern with
     * the lowest variance below 0.48. The strict less-than means the earlier index wins a tie.
     */
    static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        OneDReader.recordPattern(row, rowOffset, counters);
        float bestMatchError = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            float error = OneDReader.patternMatchVariance(counters, patterns[i], MAX_INDIVIDUAL_VARIANCE);
            if (error < bestMatchError) {
                bestMatchError = error;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
