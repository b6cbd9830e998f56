/*
 * Stand-in: DragClose (com.dq.dragclose) has no served artifact. Told how a drag-to-close gesture
 * on a QDragRelativeLayout ends.
 */
package com.dq.dragclose;

public interface DragCloseListener {
    void onCloseAnimationStart();

    void onCloseAnimationEnd();

    void onRollBackToNormalAnimationEnd();

    /** true while the content needs the touches itself, so no drag may start. */
    boolean contentViewNeedTouchEvent();
}
