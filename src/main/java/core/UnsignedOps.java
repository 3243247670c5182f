/*
 * Class that cannot be instantiated and has no members of its own beyond the private constructor;
 * everything it offers comes from UnsignedOpsBase.
 */
package core;

public final class UnsignedOps extends UnsignedOpsBase {
  private UnsignedOps() {}
}
