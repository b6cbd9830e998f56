/*
 * Stand-in: replaces com.hyphenate.EMConnectionListener of the Easemob chat SDK. Told when the
 * in-process chat service logs a user in (onConnected).
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
