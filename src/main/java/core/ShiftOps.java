package core;

import annotations.InlineOnly;
import annotations.SinceVersion;

public final class ShiftOps extends ShiftOpsBase {

  private ShiftOps() {}

  @SinceVersion(version = "1.3") @InlineOnly
  public static byte shiftLeft(byte value, int bitCount) { return ShiftOpsBase.shiftLeft(value, bitCount); }

  @SinceVersion(version = "1.3") @InlineOnly
  public static short shiftLeft(short value, int bitCount) { return ShiftOpsBase.shiftLeft(value, bitCount); }

  @SinceVersion(version = "1.3") @InlineOnly
  public static byte shiftRight(byte value, int bitCount) { return ShiftOpsBase.shiftRight(value, bitCount); }

  @SinceVersion(version = "1.3") @InlineOnly
  public static short shiftRight(short value, int bitCount) { return ShiftOpsBase.shiftRight(value, bitCount); }

}
