/*
 * Starts hosts one at a time, scheduling the next on a main-looper handler with a growing delay,
 * until one opens. FirstResponseListener and StartNextHostTask share its handler, its currentIndex
 * and its pending task, which the listener removes once a host has won.
 */
package app.balancer;

import android.os.Handler;
import android.os.Looper;

import net.ConnectionListener;

import util.StringDecoder;

public class SequentialSelection extends HostSelection {

  Handler mHandler;
  int currentIndex;

  ConnectionListener listener;

  Runnable mRunnable;

  SequentialSelection(HostSelector owner) {
    super(owner);

    this.mHandler = new Handler(Looper.getMainLooper());
    this.currentIndex = 0;
    this.listener = new FirstResponseListener(this);
    this.mRunnable = new StartNextHostTask(this);
  }

  @Override
  String getName() {
    return StringDecoder.decode(new byte[]{}, "");
  }

  @Override
  public void start() {
    super.start();

    // The first host is started at once on the calling thread; later hosts are started on the main
    // looper.
    mRunnable.run();
  }
}
