/*
 * Records drawing calls as command objects and replays them, in the order they were added, onto a
 * ShapeRenderer each time execute runs. Callers must record beginFilled before shapes and end
 * after them, because the commands call the renderer's begin and end directly and nothing checks
 * the pairing.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Graphics
{	
	public Graphics()
	{
		_commands = new ArrayList<Graphics.ICommand>();
	}
	
	private void AddCommand(final ICommand command)
	{
		_commands.add(command);
	}
	
	public void setColor(final Color color)
	{
		AddCommand(new SetColor(color));
	}

	/**
	 * The returned Rect is the stored command itself, so changing its bounds later moves what
	 * every following execute draws.
	 */
	public Rect rect(final float x, final float y, final float width, final float height)
	{
		Rect rect = new Rect(x,y,width,height);
		AddCommand(rect);
		return rect;
	}

	public void beginFilled()
	{
		AddCommand(new BeginFilled());
	}

	public void end()
	{
		AddCommand(new End());
	}
	
	public void execute(final ShapeRenderer ctx, final float x, final float y)
	{
		for (int i=0; i<_commands.size(); ++i)
		{
			_commands.get(i).execute(ctx, x, y);
		}
	}

	public interface ICommand
	{
		void execute(final ShapeRenderer ctx, final float x, final float y);
	}
	
	public class BeginFilled implements ICommand
	{
		@Override
		public void execute(final ShapeRenderer ctx, final float x, final float y)
		{
			ctx.begin(ShapeRenderer.ShapeType.Filled);
		}
	}
	
	public class End implements ICommand
	{
		@Override
		public void execute(final ShapeRenderer ctx, final float x, final float y)
		{
			ctx.end();
		}
	}
	
	public class SetColor implements ICommand
	{
		private Color _color = null;
		
		public SetColor(final Color color)
		{
			_color = color;
		}
		
		@Override
		public void execute(final ShapeRenderer ctx, final float x, final float y)
		{
			ctx.setColor(_color);
		}
	}

	public class Rect extends Rectangle implements ICommand
	{
		public Rect(final float x, final float y, final float w, final float h)
		{
			super(x,y,w,h);
		}

		@Override
		public void execute(final ShapeRenderer ctx, final float _x, final float _y)
		{
			// Only rectangles use the offset: a rect at (10, 5) replayed with x = 100 and y = 200
			// is drawn at (110, 205).
			ctx.rect(x+_x, y+_y, width, height);
		}
	}

	private List<ICommand> _commands = null;
}
