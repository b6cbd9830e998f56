package com.fennoria.zhanshang.util;

/**
 * A thumb of a range bar: the x position ConnectingLine draws to.
 */
class Thumb {
    private final float mX;

    Thumb(float x) {
        mX = x;
    }

    float getX() {
        return mX;
    }
}
