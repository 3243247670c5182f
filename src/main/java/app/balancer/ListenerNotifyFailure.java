/*
 * Runnable that hands an error and a reply, captured at construction, to each listener of a
 * connection through onFailure. The reply may be null, as the parallel listener declares. In the
 * selection listeners this event makes the round check whether every host has ended.
 */
package app.balancer;

import net.ConnectionListener;
import net.ConnectionReply;

import java.util.Iterator;

class ListenerNotifyFailure implements Runnable {

  final HostConnection owner;

  final Throwable error;

  final ConnectionReply response;

  ListenerNotifyFailure(HostConnection owner, Throwable error, ConnectionReply response) {
    this.owner = owner;
    this.error = error;
    this.response = response;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.listeners.iterator();

    while (iterator.hasNext()) {
      ConnectionListener listener = (ConnectionListener) iterator.next();
      listener.onFailure(this.owner, this.error, this.response);
    }
  }
}
