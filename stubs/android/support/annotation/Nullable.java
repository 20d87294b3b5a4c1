// Stand-in for support-annotations' @Nullable (not served).
package android.support.annotation;

public @interface Nullable {
}
