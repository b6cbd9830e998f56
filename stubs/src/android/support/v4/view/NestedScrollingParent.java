/*
 * Stand-in: android.support.v4.view.NestedScrollingParent from the old support library, which
 * is not on Maven Central. The SmartRefreshLayout AARs served there (io.github.scwang90 2.0.6)
 * still implement it; it is the same contract as androidx.core.view.NestedScrollingParent.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
