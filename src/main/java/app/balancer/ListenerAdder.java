/*
 * Runnable that adds a listener to a connection's listeners, skipping one already present so that
 * a listener is notified once per event.
 */
package app.balancer;

import net.ConnectionListener;

class ListenerAdder implements Runnable {

  final HostConnection owner;

  final ConnectionListener listener;

  ListenerAdder(HostConnection owner, ConnectionListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (this.owner.listeners.contains(this.listener)) {
      return;
    }
    this.owner.listeners.add(this.listener);
  }
}
