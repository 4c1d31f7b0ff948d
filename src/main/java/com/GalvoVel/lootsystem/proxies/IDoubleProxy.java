/*
 * Exposes a double value that callers read on demand through one getter.
 */
package com.GalvoVel.lootsystem.proxies;

public interface IDoubleProxy
{
	double GetValue();
}
