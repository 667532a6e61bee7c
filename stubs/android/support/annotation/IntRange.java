// Stand-in for the support library's @IntRange annotation (not served on Maven Central).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface IntRange {
    /**
     * Has no to(), unlike the library's, which also bounds from above.
     */
    long from() default Long.MIN_VALUE;
}
