/*
 * Stand-in: replaces com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider of the EaseUI
 * 3.x kit. The app supplies none (its helper returns null), so it declares nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
