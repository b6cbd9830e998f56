/*
 * Stand-in: replaces com.sydador.pay.PayResultData of the project's payment wrapper (its module is
 * missing): the outcome passed through PayObseverable.
 */
package com.sydador.pay;

public enum PayResultData {
    PAY_SUCCESS,
    PAY_FAILED
}
