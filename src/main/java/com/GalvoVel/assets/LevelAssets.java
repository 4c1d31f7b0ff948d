package com.GalvoVel.assets;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues assets on one AssetManager and reports the loading progress to its ILoadListeners, the
 * same way GameMenuAssets.update does for its single listener.
 */
public class LevelAssets
{
	protected AssetManager _assetManager;

	private boolean _isLoading = false;
	private List<ILoadListener> _listeners = new ArrayList<ILoadListener>();

	public LevelAssets()
	{
		_assetManager = new AssetManager();
	}

	public <T> void AddAsset(String path, Class<T> type)
	{
		_assetManager.load(path, type);
	}

	public <T> T get(String path)
	{
		return _assetManager.get(path);
	}

	/**
	 * Must be called each frame while loading; listeners get OnBegin once, then progress, and one
	 * last progress value before OnFinished.
	 */
	public boolean update()
	{
		boolean isFinished = _assetManager.update();

		if (!isFinished)
		{
			if (!_isLoading)
			{
				_isLoading = true;
				for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
					listener.OnBegin();
			}
			for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
				listener.OnLoading(_assetManager.getProgress());
		}
		else if (_isLoading)
		{
			_isLoading = false;
			for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
			{
				listener.OnLoading(_assetManager.getProgress());
				listener.OnFinished();
			}
		}
		return isFinished;
	}

	public void AddLoadListener(ILoadListener listener)
	{
		_listeners.add(listener);
	}

	public boolean IsFinished()
	{
		return _assetManager.isFinished();
	}

	public void dispose()
	{
		_assetManager.dispose();
	}
}
