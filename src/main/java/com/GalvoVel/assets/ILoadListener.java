/*
 * Callbacks that GameMenuAssets sends as a load begins, progresses from 0 to 1, and finishes.
 */
package com.GalvoVel.assets;

public interface ILoadListener
{
	void OnBegin();
	void OnLoading(float progress);
	void OnFinished();
}
