/*
 * Runnable that hands a close code and message, captured at construction, to each listener of a
 * connection through onClosing. In the selection listeners, onClosing makes the round check
 * whether every host has ended.
 */
package app.balancer;

import net.ConnectionListener;

import java.util.Iterator;

class ListenerNotifyCode implements Runnable {

  final HostConnection owner;

  final int code;

  final String message;

  ListenerNotifyCode(HostConnection owner, int code, String message) {
    this.owner = owner;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.listeners.iterator();

    while (iterator.hasNext()) {
      ConnectionListener listener = (ConnectionListener) iterator.next();

      listener.onClosing(this.owner, this.code, this.message);
    }
  }
}
