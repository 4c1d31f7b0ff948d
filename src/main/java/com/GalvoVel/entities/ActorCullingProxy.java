/*
 * An Action attached to an actor that caches the actor's corner points and the box built from
 * them. Each act call marks both caches stale. The next GetBounds or GetBoundingBox call then
 * recomputes them through GeoUtil, so the work is done at most once per frame.
 */
package com.GalvoVel.entities;

import com.GalvoVel.utils.GeoUtil;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ActorCullingProxy extends Action
{
	/**
	 * _dirty guards _bounds and _dirty2 guards _boundingBox; act sets both.
	 */
	private boolean _dirty = true;
	private boolean _dirty2 = true;

	private Vector3[] _bounds = null;
	private BoundingBox _boundingBox = null;

	private boolean _deepSearch = false;

	public ActorCullingProxy(boolean deepSearch)
	{
		_deepSearch = deepSearch;
	}

	public ActorCullingProxy()
	{
		this(false);
	}
	
	public boolean act(float delta)
	{
		_dirty2 = true;
		_dirty = true;
		// Returning false keeps the action attached to the actor.
		return false;
	}

	public Vector3[] GetBounds()
	{
		if(_dirty)
		{
			// Bounds include the group's children only when deep search was requested and the
			// actor really is a Group.
			if (_deepSearch && (getActor() instanceof Group))
			{
				_bounds = GeoUtil.GetBounds((Group)getActor(), true);
			}
			else
			{
				_bounds = GeoUtil.GetBounds(getActor());
			}

			_dirty = false;
		}
		
		return _bounds;
	}
	
	public BoundingBox GetBoundingBox()
	{
		if(_dirty2)
		{
			// The box is built from the cached corners, which may themselves be recomputed here
			// first.
			Vector3[] bounds = GetBounds();
			_boundingBox = GeoUtil.BoundsToBoundingBox(bounds);
			_dirty2 = false;
		}

		return _boundingBox;
	}
	
	public Rectangle GetAxisAlignRectangle()
	{
		return GeoUtil.BoundingBoxToRectangle(GetBoundingBox());
	}
}
