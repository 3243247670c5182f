/*
 * Class that cannot be instantiated and adds nothing to LazyCommon; its private constructor exists
 * only to prevent instances.
 */
package core;

public final class LazyJvm extends LazyCommon {
  private LazyJvm() {}
}
