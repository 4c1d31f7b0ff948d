package com.GalvoVel.gui.comps;

/**
 * The interface for listening to Yes click events of YesNoDialogs.
 */
public interface IYesListener
{
	/**
	 * The action to perform when Yes is clicked.
	 */
	public void action();
}
