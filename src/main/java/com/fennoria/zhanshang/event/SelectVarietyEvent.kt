/*
 * Bundles a vId string and its vName into one read-only object.
 */
package com.fennoria.zhanshang.event

class SelectVarietyEvent(val vId: String, val vName: String)
