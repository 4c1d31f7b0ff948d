package com.GalvoVel.assets;

import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlasLoader;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.GalvoVel.utils.jointanimation.JointAtlasLoader;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.GalvoVel.utils.polygon2D.Box2DDataLoader;
import com.GalvoVel.utils.shaderloader.ShaderLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues assets on one AssetManager, which loads the game's own data types too, and reports the
 * loading progress to its ILoadListeners, the same way GameMenuAssets.update does for its single
 * listener.
 */
public class LevelAssets
{
	protected AssetManager _assetManager;

	private boolean _isLoading = false;
	private List<ILoadListener> _listeners = new ArrayList<ILoadListener>();

	public LevelAssets()
	{
		_assetManager = new AssetManager();
		// Loaders for the game's own types must be set before any of them is queued.
		_assetManager.setLoader(JointAtlas.class, new JointAtlasLoader(new InternalFileHandleResolver()));
		_assetManager.setLoader(HullAtlas.class, new HullAtlasLoader(new InternalFileHandleResolver()));
		_assetManager.setLoader(ShaderProgram.class, new ShaderLoader(new InternalFileHandleResolver()));
		_assetManager.setLoader(Box2DData.class, new Box2DDataLoader(new InternalFileHandleResolver()));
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
		// Loads a little per call and returns true once nothing is left in the queue.
		boolean isFinished = _assetManager.update();

		if (!isFinished)
		{
			// OnBegin is heard only on the first unfinished update after an idle spell.
			if (!_isLoading)
			{
				_isLoading = true;
				// A copy of the list is iterated, so a listener may add listeners while being
				// notified.
				for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
					listener.OnBegin();
			}
			for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
				listener.OnLoading(_assetManager.getProgress());
		}
		else if (_isLoading)
		{
			// When the queue is already finished without an earlier unfinished update, for example
			// with nothing queued, listeners hear nothing.
			_isLoading = false;
			for (ILoadListener listener : new ArrayList<ILoadListener>(_listeners))
			{
				// One last progress value reaches each listener right before its OnFinished.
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
