/*
 * Loot entry that holds a value of type T in the public _value field. CreateObject returns null,
 * so callers read _value from the entry that a table result returns.
 */
package com.GalvoVel.lootsystem;

public class LootObjectValue<T> extends LootObject {
	public T _value = null;

	public LootObjectValue(T value, double probability, boolean unique, boolean always, boolean enabled) {
		super(probability, unique, always, enabled);
		_value = value;
	}

	public LootObjectValue(double probability, boolean unique, boolean always, boolean enabled) {
		this(null, probability, unique, always, enabled);
	}

	public LootObjectValue(T value, double probability) {
		this(value, probability, false, false, true);
	}

	public LootObjectValue(double probability) {
		this(null, probability, false, false, true);
	}

	@Override
	public Object CreateObject() {
		return null;
	}

	public LootObjectValue() {
		// Leaves _value null with the base defaults of weight 0 and enabled.
		super();
	}
}
