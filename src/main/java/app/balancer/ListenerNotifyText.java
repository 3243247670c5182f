/*
 * Runnable that hands a text message, captured at construction, to each listener of a connection
 * through onTextMessage, in the iteration order of the listener collection.
 */
package app.balancer;

import net.ConnectionListener;

import java.util.Iterator;

class ListenerNotifyText implements Runnable {

  final HostConnection owner;

  final String text;

  ListenerNotifyText(HostConnection owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run() {
    Iterator iterator = this.owner.listeners.iterator();
    while (iterator.hasNext()) {
      ConnectionListener listener = (ConnectionListener) iterator.next();
      listener.onTextMessage(this.owner, this.text);
    }
  }
}
