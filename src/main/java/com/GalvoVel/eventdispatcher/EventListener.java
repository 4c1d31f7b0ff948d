/*
 * Callback contract for receiving an Event; a handler may throw any exception.
 */
package com.GalvoVel.eventdispatcher;

public interface EventListener
{
	void handleEvent(Event event) throws Exception;
}
