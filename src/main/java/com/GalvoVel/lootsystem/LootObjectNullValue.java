/*
 * Stands for "nothing dropped": LootTable fires its OnHit but never adds it to the result list.
 */
package com.GalvoVel.lootsystem;

public class LootObjectNullValue extends LootObjectValue<Object> {
	public LootObjectNullValue(double probability) {
		super(null, probability, false, false, true);
	}

	public LootObjectNullValue() {
		super();
	}

}
