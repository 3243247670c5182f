package core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyUtils extends LazyBase {

  private LazyUtils() {}

  /**
   * Creates a new instance of the {@link Lazy} that uses the specified initialization function {@code initializer}.
   */
  public static @NotNull <T> Lazy<T> lazy(@NotNull Function0<? extends T> initializer) {
    return LazyImpl.create(initializer);
  }
}
