package com.GalvoVel.achievements;

/**
 * An achievement with an info text; its listener decides when it is accomplished and what
 * progress it shows.
 */
public class Achievement
{
	public interface IAchievementListener
	{
		boolean IsAccomblished();
		void OnSuccess(Achievement achievement);
		String GetValue();
	}

	private String _info = "";
	private IAchievementListener _listener = null;
	private boolean _accomblished = false;

	public Achievement(String info)
	{
		_info = info;
	}

	public void SetAchievementListener(IAchievementListener listener)
	{
		_listener = listener;
	}

	public String GetInfo()
	{
		return _info;
	}

	public String GetValue()
	{
		return (_listener != null) ? _listener.GetValue() : "";
	}

	/**
	 * Records whether the achievement is accomplished; true only on the update where it first
	 * becomes accomplished and achieve is set (the listener then hears OnSuccess).
	 */
	public boolean update(boolean achieve)
	{
		// Once accomplished it stays so. Without a listener it never becomes accomplished.
		if (_accomblished || _listener == null || !_listener.IsAccomblished())
			return false;
		// Marked even when achieve is false, so a later call returns false and OnSuccess is never
		// heard for it.
		_accomblished = true;
		if (achieve)
			_listener.OnSuccess(this);
		return achieve;
	}

	public boolean IsAccomblished()
	{
		return _accomblished;
	}
}
