/*
 * Receives events from every host raced by a parallel selection. Each open is counted and given
 * its position, and only the first is reported to the selector as the winner. After every event,
 * finish decides whether the race can end, and closing or failure also checks whether all hosts
 * have ended.
 */
package app.balancer;

import androidx.annotation.Nullable;

import net.Connection;
import net.ConnectionListener;
import net.ConnectionReply;

class ParallelFirstListener extends ConnectionListener {

  final ParallelSelection owner;

  ParallelFirstListener(ParallelSelection owner) {
    this.owner = owner;
  }

  @Override
  public void onOpen(Connection request,
      ConnectionReply response) {
    for (int i = 0; i < owner.slots.length; ++i) {
      HostSelection.Slot slot;
      if ((slot = owner.slots[i]) != null && slot.request != null) {
        if (slot.request == request) {
          // 结束计数+1，计算一下自己的顺位
          owner.successCount++;
          // orderCounter starts at 0, so the first host to open gets order 1 and the second gets
          // order 2.
          slot.order = ++owner.orderCounter;

          if (!owner.finished) {
            owner.finished = true;
            owner.selected = slot;
            owner.owner.onHostSuccess(owner, (HostConnection) request, response);
          }
        }
      }
    }
    // finish runs after every open, not only the first, because it ends the race only once few
    // enough requests are still running.
    owner.finish();
  }

  @Override
  public void onClosing(Connection request, int why,
      String msg) {
    owner.finish();
    owner.checkDone();
  }

  @Override
  public void onFailure(Connection request, Throwable error,
      @Nullable ConnectionReply response) {
    owner.finish();

    owner.checkDone();
  }
}
