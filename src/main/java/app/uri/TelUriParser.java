/*
 * Turns scanned barcode text into a record by dropping a fixed five-character prefix and splitting
 * the rest at colons into a number and up to two extra parts. It returns null when the prefix
 * check fails.
 */
package app.uri;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

public final class TelUriParser extends ResultParser {

    @Override
    public MessageRecord parse(Result result) {
        String rawText = getMassagedText(result);
        if (!rawText.startsWith("") && !rawText.startsWith("")) {
            return null;
        }
        // Text after the prefix is split at colons into up to three parts
        String number = rawText.substring(5);
        // Worked example: after the prefix, "555:12:Home" gives number "555", second part "12" and
        // third part "Home". "555:12" gives a null third part, and "555" leaves both extra parts
        // null.
        int colon = number.indexOf(':');
        String secondPart;
        String thirdPart;
        if (colon >= 0) {
            secondPart = number.substring(colon + 1);
            number = number.substring(0, colon);
            int nextColon = secondPart.indexOf(':');
            if (nextColon >= 0) {
                // Only the first two colons split; later colons stay inside the third part, so
                // "1:2:3:4" yields third part "3:4".
                thirdPart = secondPart.substring(nextColon + 1);
                secondPart = secondPart.substring(0, nextColon);
            } else {
                thirdPart = null;
            }
        } else {
            secondPart = null;
            thirdPart = null;
        }
        // The number goes into a one-element array, and both middle arguments are passed as null.
        return new MessageRecord(
                new String[]{number},
                null,
                null,
                secondPart,
                thirdPart);
    }

}
