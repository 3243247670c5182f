/*
 * Reacts to events from the hosts that a sequential selection starts. The first host to open wins:
 * the delayed start of further hosts is stopped, every other running request is cancelled and its
 * slot cleared, the winner's position is written into its weight entry, the weights are saved and
 * the selector is told of the success. A closing or failed host only makes the selection check
 * whether every host has now ended.
 */
package app.balancer;

import net.Connection;
import net.ConnectionListener;
import net.ConnectionReply;

class FirstResponseListener extends ConnectionListener {

  final SequentialSelection owner;

  FirstResponseListener(SequentialSelection owner) {
    this.owner = owner;
  }

  @Override
  public void onOpen(Connection request,
      ConnectionReply response) {
    // A host that opens after a winner was chosen is ignored, so success is reported at most once
    // per selection.
    if (owner.finished) {
      return;
    }
    owner.finished = true;

    // Removing the pending StartNextHostTask keeps any further host from being started once one
    // has answered.
    owner.mHandler.removeCallbacks(owner.mRunnable);

    for (int i = 0; i < owner.slots.length; ++i) {
      HostSelection.Slot slot;
      if ((slot = owner.slots[i]) != null && slot.request != null) {
        if (slot.request == request) {
          owner.selected = slot;
          // A new weight entry starts at 0, so the first host keeps 0; a winner started third
          // (index 2) records 2 * 3 - 1 = 5.
          if (slot.index != 0) {
            // 非首个主机胜出时按其顺位记录权重
            slot.weightEntry.setWeight(slot.index * 3 - 1);
          }
        } else {
          // Clearing the slot after cancelling means checkDone no longer counts this request.
          slot.request.cancel();
          owner.slots[i] = null;
        }
      }
    }
    owner.owner.saveWeights();

    owner.owner.onHostSuccess(owner, (HostConnection) request, response);
  }

  @Override
  public void onClosing(Connection request, int why,
      String msg) {
    owner.checkDone();
  }

  @Override
  public void onFailure(Connection request, Throwable error,
      ConnectionReply response) {
    owner.checkDone();
  }
}
