/*
 * Stand-in: DragClose (com.dq.dragclose), a drag-down-to-close layout that is not served from
 * Maven Central. Written from this project's callers; only the members they use.
 */
package com.dq.dragclose;

public interface DragCloseListener {

    void onCloseAnimationStart();

    void onCloseAnimationEnd();

    void onRollBackToNormalAnimationEnd();

    /**
     * True while the content needs every touch itself, so no drag starts.
     */
    default boolean contentViewNeedTouchEvent() {
        return false;
    }
}
