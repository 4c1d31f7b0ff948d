/*
 * Lets a dropped entry supply a fresh instance in its place.
 */
package com.GalvoVel.lootsystem;

public interface ILootObjectCreator {
	public LootObject CreateInstance();

}
