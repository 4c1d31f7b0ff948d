package com.GalvoVel.gui.comps;

/**
 * The interface for listening to No click events of YesNoDialogs.
 */
public interface INoListener 
{
	/**
	 * The action to perform when No is clicked.
	 */
	public void action();
}
