/*
 * String keys for the shop's costumes, one constant per animal; each value is the constant's name
 * in lower case prefixed with "costume_".
 */
package com.GalvoVel.gui.shop;

public class Costume
{
	public static final String	BEAR		    = "costume_bear";
	public static final String	BIRD		    = "costume_bird";
	public static final String	BULL		    = "costume_bull";
	public static final String	DINO		    = "costume_dino";
	public static final String	DODO		    = "costume_dodo";
	public static final String	DOG			    = "costume_dog";
	public static final String	DONKEY		    = "costume_donkey";
	public static final String	DUCK		    = "costume_duck";
	public static final String	PAPAGAI		    = "costume_papagai";
	public static final String	PINGUIN		    = "costume_pinguin";
	public static final String	SHARK		    = "costume_shark";
}
