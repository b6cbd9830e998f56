/*
 * Stand-in: replaces com.hyphenate.exceptions.HyphenateException of the Easemob chat SDK.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
