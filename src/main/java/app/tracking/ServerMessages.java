/*
 * Holds two public string constants, each decoded once by StringDecoder in the static initializer
 * when the class is first loaded.
 */
package app.tracking;

import util.StringDecoder;

public class ServerMessages {
    public static final String RELOGIN_MUST_DELAY;
    public static final String LOGIN_CODE_MISMATCHED;

    static {
        RELOGIN_MUST_DELAY = StringDecoder.decode(new byte[]{}, "");
        LOGIN_CODE_MISMATCHED = StringDecoder.decode(new byte[]{}, "");
    }
}
