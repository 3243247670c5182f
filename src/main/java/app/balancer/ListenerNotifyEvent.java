package app.balancer;

import data.BinaryPayload;

import net.ConnectionListener;

import java.util.Iterator;

/**
 * Runnable that hands a binary payload, captured at construction, to each listener of a connection
 * through onBinaryMessage, in the iteration order of the connection's listener collection.
 */
class ListenerNotifyEvent implements Runnable {

  final HostConnection owner;
  final BinaryPayload event;


  ListenerNotifyEvent(HostConnection owner, BinaryPayload event) {

    this.owner = owner;
    this.event = event;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.listeners.iterator();

    while (iterator.hasNext()) {
      ConnectionListener listener = (ConnectionListener) iterator.next();
      listener.onBinaryMessage(this.owner, this.event);
    }
  }
}
