/*
 * Static byte and short shift helpers, each passing its arguments unchanged to the ShiftOpsBase
 * overload of the same name and type. The private constructor prevents instantiation.
 */
package core;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class ShiftOps extends ShiftOpsBase {

  private ShiftOps() {}

  /**
   * Overload resolution on the byte or short value picks the ShiftOpsBase method of the same
   * width, so the result keeps that type.
   */
  @SinceKotlin(version = "1.3") @InlineOnly
  public static byte shiftLeft(byte value, int bitCount) { return ShiftOpsBase.shiftLeft(value, bitCount); }

  @SinceKotlin(version = "1.3") @InlineOnly
  public static short shiftLeft(short value, int bitCount) { return ShiftOpsBase.shiftLeft(value, bitCount); }

  @SinceKotlin(version = "1.3") @InlineOnly
  public static byte shiftRight(byte value, int bitCount) { return ShiftOpsBase.shiftRight(value, bitCount); }

  @SinceKotlin(version = "1.3") @InlineOnly
  public static short shiftRight(short value, int bitCount) { return ShiftOpsBase.shiftRight(value, bitCount); }

}
