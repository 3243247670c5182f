/*
 * Base for one round of choosing among the selector's hosts. start builds one slot per host URL,
 * holding the host's summed stored weight and a fresh weight entry for this round, and sorts the
 * slots by descending weight. Subclasses then open connections on the slots, and checkDone reports
 * failure to the selector once every slot's request has failed or closed.
 */
package app.balancer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HostSelection {

  /**
   * order is set by the parallel round as the position in which the host opened; index is set by
   * the sequential round as the position in which it was started.
   */
  class Slot {

    public int order;

    public int index;

    HostConnection request;
    String url;
    public int weight;
    public HostSelector.WeightEntry weightEntry;
  }

  protected final HostSelector owner;

  protected Slot[] slots;

  /**
   * Set once a winner has been chosen; later opens do not replace selected.
   */
  protected boolean finished;
  Slot selected;

  HostSelection(HostSelector owner) {
    this.finished = false;
    this.owner = owner;
  }

  abstract String getName();

  public void start() {
    String[] baseUrls = owner.hosts;
    List slotList = new ArrayList();
    for (String baseUrl : baseUrls) {
      Slot slot = new Slot();
      slot.url = baseUrl;
      // The weight is read before addWeight adds this round's entry, which starts at 0 anyway.
      slot.weight = owner.getWeight(baseUrl);
      slot.weightEntry = owner.addWeight(baseUrl);
      slotList.add(slot);
    }

    // Heaviest host first: weights 5, 0 and 9 give the order 9, 5, 0.
    Collections.sort(slotList, new WeightComparator(this));

    this.slots = new Slot[baseUrls.length];
    slotList.toArray(this.slots);
  }

  protected void checkDone() {
    int failedCount = 0;
    for (int i = 0; i < slots.length; ++i) {
      if (slots[i] != null && slots[i].request != null) {
        if ((slots[i].request.getState() == HostConnection.State.FAILED
            || slots[i].request.getState() == HostConnection.State.CLOSED)) {
          ++failedCount;
        }
      }
    }

    // Null slots and slots without a request are not counted, so failure is reported only when
    // every slot holds a request that has failed or closed.
    if (failedCount == slots.length) {
      owner.onHostFailure(this);
    }
  }
}
