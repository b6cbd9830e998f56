/*
 * Stand-in: replaces com.hyphenate.chat.EMMessageBody of the Easemob chat SDK.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
