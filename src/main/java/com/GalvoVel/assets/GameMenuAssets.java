/*
 * Loads a single background texture with its own AssetManager and reports the load to an optional
 * ILoadListener. load queues the texture, and update must then be called each frame to advance
 * loading and drive the callbacks. _isLoading records whether OnBegin has been sent, so OnFinished
 * follows only a reported begin.
 */
package com.GalvoVel.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class GameMenuAssets
{
	public String image_bg = "";

	/**
	 * True from OnBegin until OnFinished; it also stops load from queueing the texture twice.
	 */
	private boolean _isLoading = false;
	private ILoadListener _listener = null;

	public AssetManager _assetManager;

	public GameMenuAssets(String bg) 
	{ 
		image_bg = bg;
		_assetManager = new AssetManager();
	}
	
	public void load() 
	{ 
		if(!_isLoading)
		{
			_isLoading = true;
			// Only queues the texture; the actual work happens in later update calls.
			_assetManager.load(image_bg, Texture.class); 
			if (_listener != null)
				_listener.OnBegin();
		}
	}
	
	public void unload()
	{
		_assetManager.unload(image_bg);
		// Clearing the flag lets a later load queue the texture again.
		_isLoading = false;
	}
	
	/**
	 * Unloads only if loaded, then disposes the manager, after which this object can no longer
	 * load anything.
	 */
	public void dispose() { if (_assetManager.isLoaded(image_bg)) _assetManager.unload(image_bg); _assetManager.dispose(); }
	
	public float getProgress() { return _assetManager.getProgress(); }

	/**
	 * Must be called each frame; the listener gets OnBegin once (from load(), or here for loads
	 * queued without it), then progress, and finally one last progress value before OnFinished.
	 */
	public boolean update() 
	{ 
		// AssetManager.update does one step of loading and returns true once nothing is left in
		// the queue.
		boolean isFinished = _assetManager.update();

		if (isFinished == false) // loading
		{
			if (_listener != null)
			{
				if (!_isLoading)
				{
					_isLoading = true;
					_listener.OnBegin();
				}

				float progress = _assetManager.getProgress();
				_listener.OnLoading(progress);
			}
		}
		else // finished
		{
			if (_listener != null)
			{
				// Fires only if a begin was reported, so OnFinished is sent once per load,
				// preceded by the final progress value of 1.
				if (_isLoading)
				{
					float progress = _assetManager.getProgress();
					_listener.OnLoading(progress);
					_listener.OnFinished();
					_isLoading = false;
				}
			}
		}
		return isFinished;
	}

	public void SetLoadListener(ILoadListener listener) { _listener = listener; }

	public Texture GetBackgroundImage()
	{
		// Works only after update has returned true for this texture.
		return _assetManager.get(image_bg);
	}
}
