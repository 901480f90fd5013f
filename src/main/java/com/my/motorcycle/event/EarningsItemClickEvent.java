/*
 * Empty marker class whose type, not its content, identifies the event.
 */
package com.my.motorcycle.event;

public class EarningsItemClickEvent {
}
