package core;

public final class LazyUtils extends LazyBase {

  private LazyUtils() {}

  /**
   * Creates a new instance of the {@link Lazy} that uses the specified initialization function {@code initializer}.
   */
  public static @annotations.NotNull <T> Lazy<T> lazy(@annotations.NotNull functions.Initializer<? extends T> initializer) {
    return LazyImpl.create(initializer);
  }
}
