/*
 * Declares an empty class with no fields or methods.
 */
package com.fennoria.zhanshang.util;

public class SoftKeyboardManager {
}
