/*
 * A Handler bound to a given Looper. A message whose what is 1 makes the owning EventQueue flush
 * on that looper's thread; other codes are ignored.
 */
package androidutil;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {

	final EventQueue owner;

	MessageHandler(EventQueue queue, Looper looper) {
		super(looper);
		owner = queue;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			owner.flush();
		}
	}

}
