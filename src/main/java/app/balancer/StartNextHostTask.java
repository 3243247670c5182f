package app.balancer;

/**
 * Starts the connection for the slot at currentIndex and records that position in the slot. If
 * more slots remain, it advances the index and posts itself again, waiting longer before each
 * later host.
 */
class StartNextHostTask implements Runnable {

  final SequentialSelection owner;

  StartNextHostTask(SequentialSelection paramSequentialSelection) {
    this.owner = paramSequentialSelection;
  }

  @Override
  public void run() {
    if (this.owner.currentIndex > this.owner.slots.length - 1) {
      return;
    }
    HostSelection.Slot slot = this.owner.slots[this.owner.currentIndex];
    slot.index = this.owner.currentIndex;
    slot.request = new HostConnection(slot.url, this.owner.listener);
    // The last slot has been started, so nothing more is scheduled.
    if (this.owner.currentIndex >= this.owner.slots.length - 1) {
      return;
    }
    this.owner.currentIndex = (1 + this.owner.currentIndex);

    SequentialSelection sequentialSelection = this.owner;
    // After slot 0 starts, currentIndex is 1 and the next start is posted (1 + 1) * 1000 = 2000 ms
    // later; slot 1 then posts slot 2 after 3000 ms.
    sequentialSelection.mHandler.postDelayed(sequentialSelection.mRunnable, (1 + sequentialSelection.currentIndex) * 1000);
  }
}
