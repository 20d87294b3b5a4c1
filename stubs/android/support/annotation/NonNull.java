// Stand-in for support-annotations' @NonNull (not served).
package android.support.annotation;

public @interface NonNull {
}
