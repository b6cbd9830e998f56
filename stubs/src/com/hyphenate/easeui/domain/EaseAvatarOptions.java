/*
 * Stand-in: replaces com.hyphenate.easeui.domain.EaseAvatarOptions of the EaseUI 3.x kit.
 * Avatar shape: 0 square, 1 round.
 */
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
