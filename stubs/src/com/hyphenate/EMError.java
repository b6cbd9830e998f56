/*
 * Stand-in: replaces com.hyphenate.EMError of the Easemob chat SDK: the error codes the callers and
 * the in-process chat service use.
 */
package com.hyphenate;

public class EMError {
    /** Login refused: the user name is empty. */
    public static final int INVALID_USER_NAME = 101;
    /** Login while a user is logged in already. */
    public static final int USER_ALREADY_LOGIN = 200;
    /** Sending while no user is logged in. */
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
