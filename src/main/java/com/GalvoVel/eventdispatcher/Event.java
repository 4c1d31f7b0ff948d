package com.GalvoVel.eventdispatcher;

/**
 * An event handed to an EventListener.
 */
public class Event
{
}
