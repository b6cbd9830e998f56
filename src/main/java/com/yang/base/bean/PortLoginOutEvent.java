/*
 * Empty event type with no fields; only its class identifies it.
 */
package com.yang.base.bean;

public class PortLoginOutEvent {
    public PortLoginOutEvent() {
    }
}
