package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a helper meant to be inlined by its callers.
 */
@Retention(RetentionPolicy.CLASS)
public @interface InlineOnly {
}
