/*
 * Exposes a boolean value that callers read on demand through one getter.
 */
package com.GalvoVel.lootsystem.proxies;

public interface IBoolProxy
{
	boolean GetValue();
}
