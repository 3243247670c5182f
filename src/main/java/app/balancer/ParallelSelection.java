/*
 * Races connections to all hosts at once under one shared listener. finish ends the round when a
 * winner exists and at most one request is still running, or when none is running; it then writes
 * each opened host's weight from the position in which it opened, cancels every request except the
 * winner's and saves the weights.
 */
package app.balancer;

import net.ConnectionListener;

import util.StringDecoder;

public class ParallelSelection extends HostSelection {

  int successCount;

  /**
   * Counts opens so far and gives each opening slot its position, starting at 1.
   */
  int orderCounter = 0;

  ConnectionListener listener;

  /**
   * Set on the first qualifying call, so the weighting and cancelling in finish run only once.
   */
  private boolean stopped;

  ParallelSelection(HostSelector owner) {
    super(owner);

    this.listener = new ParallelFirstListener(this);
  }

  final void finish() {
    if (stopped) {
      return;
    }

    Slot[] slots = this.slots;
    int finishCount = 0;
    for (Slot slot : slots) {
      // 计算一下还有几个没有结束
      if (slot.request.getState() == HostConnection.State.RUNNING) {
        ++finishCount;
      }
    }

    // && binds before ||: this reads (finished && running <= 1) || running == 0.
    if (finished && finishCount <= 1 || finishCount == 0) {
      stopped = true;

      // 越早响应的主机权重越高
      for (Slot slot : this.slots) {
        if (slot.order != 0 && slot.order != this.slots.length) {
          // Four hosts, two opened, so successCount is 2: order 1 gets 8 - 1 - 2 - 1 = 4 and order
          // 2 gets 3. Unopened slots (order 0) keep 0, as does a slot whose order equals the slot
          // count.
          slot.weightEntry.setWeight(this.slots.length * 2 - slot.order - successCount - 1);
        }
        // 不取消上报的请求，其他全取消
        if (slot != selected) {
          slot.request.cancel();
        }
      }
      owner.saveWeights();
    }
  }

  @Override
  String getName() {
    return StringDecoder.decode(new byte[]{}, "");
  }


  @Override
  public void start() {
    super.start();

    for (Slot slot : slots) {
      // Every connection is created in this loop, so all hosts race together.
      slot.request = new HostConnection(slot.url, this.listener);
    }
  }
}
