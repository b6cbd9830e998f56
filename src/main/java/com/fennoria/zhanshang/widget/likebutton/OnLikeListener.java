/*
 * Receives the clicked DYLikeView after a click flips its state.
 */
package com.fennoria.zhanshang.widget.likebutton;

/**
 * @Description 点赞状态切换回调
 */
public interface OnLikeListener {
    void liked(DYLikeView likeView);

    void unLiked(DYLikeView likeView);
}
