/*
 * Runnable that hands a connection reply, captured at construction, to each listener of the
 * connection through onOpen. In the selection listeners, onOpen is the event that picks the
 * winning host.
 */
package app.balancer;

import net.ConnectionListener;
import net.ConnectionReply;

import java.util.Iterator;

class ListenerNotifyData implements Runnable {

  final HostConnection owner;

  final ConnectionReply response;

  ListenerNotifyData(HostConnection owner, ConnectionReply response) {
    this.owner = owner;
    this.response = response;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.listeners.iterator();
    while (iterator.hasNext()) {
      ConnectionListener listener = (ConnectionListener) iterator.next();
      listener.onOpen(this.owner, this.response);
    }
  }
}
