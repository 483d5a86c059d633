/*
 * Event type with no fields, so only its class identifies the event.
 */
package com.squareup.otto;

public class WXPayEvent {
}
