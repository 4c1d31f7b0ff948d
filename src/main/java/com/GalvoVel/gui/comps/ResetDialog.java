/*
 * A yes/no dialog showing the "ResetFont" atlas image above buttons spaced 30 units apart.
 */
package com.GalvoVel.gui.comps;

public class ResetDialog extends YesNoDialog
{
	public ResetDialog()
	{
		super("ResetFont", 30);
	}
}
