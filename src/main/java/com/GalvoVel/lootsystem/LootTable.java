/*
 * Weighted loot table that is itself a LootObject, so tables can nest. GetResult first adds each
 * enabled always entry. It then makes _count minus that many weighted draws among enabled entries
 * not marked always, rolling nested tables in place and skipping unique entries already picked in
 * this roll. Pre-evaluation hooks fire on all contents before any draw, and post-evaluation hooks
 * fire on each returned object afterwards.
 */
package com.GalvoVel.lootsystem;

import com.GalvoVel.lootsystem.proxies.IBoolProxy;
import com.GalvoVel.lootsystem.proxies.IDoubleProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LootTable extends LootObject {
	private List<LootObject> _contents = null;
	/**
	 * Unique entries already picked in the current GetResult call; replaced at the start of each
	 * roll.
	 */
	private List<LootObject> _uniquedrops = null;
	public boolean _forceMaxCount = true;
	/**
	 * Total picks per roll, always entries included.
	 */
	public int _count;
	private Random _random = new Random();

	public LootTable(List<LootObject> contents, int count, double probability) {
		this(contents, count, probability, false, false, true);
	}

	public LootTable(List<LootObject> contents, int count, double probability, boolean unique, boolean always, boolean enabled) {
		super(probability, unique, always, enabled);
		_count = count;
		_contents = contents;
		// Without a list the table starts empty and is filled through AddEntry.
		if (_contents == null) _contents = new ArrayList<LootObject>();
		_uniquedrops = new ArrayList<LootObject>();
	}

	public LootTable() {
		this(null, 1, 1);
	}

	/**
	 * Overwrites the entry's own settings and points its _lootTable here; adding the same entry
	 * twice lists it twice, doubling its weight.
	 */
	public void AddEntry(LootObject entry, double probability, boolean unique, boolean always, boolean enabled) {
		_contents.add(entry);
		entry.SetProbability(probability);
		entry.SetUnique(unique);
		entry.SetAlways(always);
		entry.SetEnabled(enabled);
		entry._lootTable = this;
	}

	public void AddEntry(LootObject entry, IDoubleProxy probabilityProxy, IBoolProxy uniqueProxy, IBoolProxy alwaysProxy, IBoolProxy enabledProxy) {
		_contents.add(entry);
		entry.SetProbabilityProxy(probabilityProxy);
		entry.SetUniqueProxy(uniqueProxy);
		entry.SetAlwaysProxy(alwaysProxy);
		entry.SetEnabledProxy(enabledProxy);
		entry._lootTable = this;
	}

	public void AddEntry(LootObject entry, IDoubleProxy probabilityProxy, boolean unique, boolean always, boolean enabled) {
		_contents.add(entry);
		entry.SetProbabilityProxy(probabilityProxy);
		entry.SetUnique(unique);
		entry.SetAlways(always);
		entry.SetEnabled(enabled);
		entry._lootTable = this;
	}

	/**
	 * Sums every entry, including disabled and always ones, unlike the draw total built in
	 * GetResult.
	 */
	public double GetTotalProbability() {
		double totalProbability = 0d;
		for (LootObject lootObject : _contents) {
			totalProbability += lootObject.GetProbability();
		}
		return totalProbability;
	}

	public void AddEntry(LootObject entry, double probability) {
		AddEntry(entry, probability, false, false, true);
	}

	public void AddEntry(LootObject entry) {
		// Weight 0 and not always, so the entry is never drawn until its probability is raised.
		AddEntry(entry, 0);
	}

	public void RemoveEntry(LootObject entry) {
		_contents.remove(entry);
		entry._lootTable = null;
	}

	public void RemoveEntry(int index) {
		// An out-of-range index throws IndexOutOfBoundsException before anything changes.
		_contents.remove(index)._lootTable = null;
	}

	public String toString(int indentationlevel) {

		return "";
	}

	public Iterable<LootObject> GetContents() {
		// Returns the live list; after ClearContents, earlier references still point to the old
		// one.
		return _contents;
	}

	/**
	 * A nested table adds its own roll rather than itself and gets no OnHit. A creator adds a new
	 * instance, and a null-value entry only fires OnHit. A unique entry that was already picked
	 * adds nothing, and the draw that chose it is not repeated.
	 */
	private void AddToResult(List<LootObject> rv, LootObject o, Object data) {
		if (o.GetUnique() && _uniquedrops.contains(o))
			return;
		if (o.GetUnique())
			_uniquedrops.add(o);
		if (!(o instanceof LootObjectNullValue)) {
			if (o instanceof LootTable) {
				rv.addAll(((LootTable) o).GetResult(data));
			} else {
				LootObject adder = o;
				if (o instanceof ILootObjectCreator)
					adder = ((ILootObjectCreator) o).CreateInstance();
				rv.add(adder);
				o.OnHit();
			}
		} else {
			o.OnHit();
		}
	}

	public List<LootObject> GetResult() {
		return GetResult(null);
	}

	public List<LootObject> GetResult(Object data) {
		final List<LootObject> rv = new ArrayList<LootObject>();
		// Uniqueness therefore holds only within a single call.
		this._uniquedrops = new ArrayList<LootObject>();
		for (LootObject o : _contents) {
			o.OnPreResultEvaluation(data);
		}
		for (LootObject o : _contents) {
			if (o.GetAlways() && o.GetEnabled()) {
				AddToResult(rv, o, data);
			}
		}
		int alwayscnt = 0;
		for (LootObject o : _contents) {
			if (o.GetAlways() && o.GetEnabled())
				alwayscnt++;
		}
		// Example: _count 3 with one always entry gives 2 draws; if always entries reach or exceed
		// _count, all of them are still added and no draws happen.
		final int realdropcnt = _count - alwayscnt;
		if (realdropcnt > 0) {
			for (int dropcount = 0; dropcount < realdropcnt; dropcount++) {
				// Rebuilt for every draw, so proxy-driven flags and weights are read again each
				// time.
				List<LootObject> dropables = new ArrayList<LootObject>();
				for (LootObject o : _contents) {
					if (o.GetEnabled() && !o.GetAlways())
						dropables.add(o);
				}
				double max = 0;

				for (LootObject o : dropables) {
					max += o.GetProbability();
				}
				// Weights 1 and 3 give max 4; a hitvalue of 2.5 fails against 1 and passes against
				// 4, so the second entry drops. When max is 0, nothing is picked.
				final double hitvalue = _random.nextDouble() * max;
				double runningvalue = 0;
				for (LootObject o : dropables) {
					runningvalue += o.GetProbability();
					if (hitvalue < runningvalue) {
						AddToResult(rv, o, data);
						break;
					}
				}
			}
		}
		// These hooks run on the returned objects, which may be created instances or entries from
		// nested tables rather than this table's contents.
		for (LootObject o : rv) {
			o.OnPostResultEvaluation(data);
		}
		return rv;
	}

	public void ClearContents() {
		// Replaces the list; entries that were already added keep _lootTable pointing at this
		// table.
		_contents = new ArrayList<LootObject>();
	}

	@Override
	public Object CreateObject() {
		return null;
	}

}
