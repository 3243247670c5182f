/*
 * Orders slots from highest to lowest summed weight for HostSelection.start. Equal weights compare
 * as 0, and Collections.sort is stable, so hosts with equal weight keep the order of the host
 * array.
 */
package app.balancer;

import java.util.Comparator;

class WeightComparator implements Comparator {

  final HostSelection owner;

  WeightComparator(HostSelection owner) {
    this.owner = owner;
  }

  public int compareSlots(HostSelection.Slot slot1, HostSelection.Slot slot2) {
    // Only the sign of the difference is used: weights 9 and 5 give 4, which returns -1, so 9
    // sorts first.
    int result = slot1.weight - slot2.weight;
    if (result > 0) {
      return -1;
    }
    if (result < 0) {
      return 1;
    }
    return 0;
  }

  @Override
  public int compare(Object element1, Object element2) {
    return compareSlots((HostSelection.Slot) element1, (HostSelection.Slot) element2);
  }
}
