package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The library version a declaration first appeared in.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SinceVersion {
    String version();
}
