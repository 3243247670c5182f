/*
 * Shared constants: two decoded report path strings and a report format version of 1.
 */
package androidutil;

import util.StringDecoder;

public class ReportPaths {
	public static final String eventsPath = StringDecoder.decode(new byte[] {},"");
	public static final String msgIdPath = StringDecoder.decode(new byte[] {},"");
	public static final int reportVersion = 1;
}
