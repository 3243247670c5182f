/*
 * A property map prefilled with two fixed decoded pairs, used for the startup event that init
 * sends.
 */
package androidutil;

import java.util.HashMap;

import util.StringDecoder;

final class EventParams extends HashMap<String, Object> {

	EventParams() {
		put(StringDecoder.decode(new byte[] {},""), StringDecoder.decode(new byte[] {},""));
		put(StringDecoder.decode(new byte[] {},""), StringDecoder.decode(new byte[] {},""));
	}

}
