/*
 * Base entry for weighted loot rolls. Probability, unique, always and enabled are each read
 * through a proxy, so a value can be fixed or recomputed on every read. The plain setters wrap a
 * constant in an anonymous proxy, replacing any proxy set before. The evaluation hooks are no-ops
 * by default.
 */
package com.GalvoVel.lootsystem;

import com.GalvoVel.lootsystem.proxies.IBoolProxy;
import com.GalvoVel.lootsystem.proxies.IDoubleProxy;

public abstract class LootObject implements IEvaluationEvent {
	/**
	 * Set by LootTable.AddEntry and cleared by RemoveEntry.
	 */
	public LootTable _lootTable = null;
	private Object _data = null;
	private IDoubleProxy _probabilityProxy = null;
	private IBoolProxy _uniqueProxy = null;
	private IBoolProxy _alwaysProxy = null;
	private IBoolProxy _enabledProxy = null;

	/**
	 * Proxies are kept as given; a null proxy makes the matching getter throw
	 * NullPointerException.
	 */
	public LootObject(IDoubleProxy probabilityProxy, IBoolProxy uniqueProxy, IBoolProxy alwaysProxy, IBoolProxy enabledProxy) {
		_probabilityProxy = probabilityProxy;
		_uniqueProxy = uniqueProxy;
		_alwaysProxy = alwaysProxy;
		_enabledProxy = enabledProxy;
	}

	public LootObject(double probability, boolean unique, boolean always, boolean enabled) {
		this.SetProbability(probability);
		this.SetUnique(unique);
		this.SetAlways(always);
		this.SetEnabled(enabled);
	}

	public LootObject() {
		// Weight 0, not unique, not always, enabled. A zero-weight entry can never satisfy
		// hitvalue < runningvalue in a weighted draw, so it drops only when marked always.
		this(0.0);
	}

	public LootObject(double probability) {
		this(probability, false, false, true);
	}

	public abstract Object CreateObject();

	@Override
	public void OnPreResultEvaluation(Object data) {
	}

	@Override
	public void OnHit() {
	}

	@Override
	public void OnPostResultEvaluation(Object data) {
	}

	public void SetUserData(Object data) {
		_data = data;
	}

	public <T> T GetUserData_generic() {
		// Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
		// here.
		return (T) _data;
	}

	public Object GetUserData() {
		return _data;
	}

	public double GetProbability() {
		// Read on every call, so a computed proxy can change the weight between draws.
		return _probabilityProxy.GetValue();
	}

	public boolean GetUnique() {
		return _uniqueProxy.GetValue();
	}

	public boolean GetAlways() {
		return _alwaysProxy.GetValue();
	}

	public boolean GetEnabled() {
		return _enabledProxy.GetValue();
	}

	public void SetProbabilityProxy(IDoubleProxy proxy) {
		_probabilityProxy = proxy;
	}

	public void SetUniqueProxy(IBoolProxy proxy) {
		_uniqueProxy = proxy;

	}

	public void SetAlwaysProxy(IBoolProxy proxy) {
		_alwaysProxy = proxy;
	}

	public void SetEnabledProxy(IBoolProxy proxy) {
		_enabledProxy = proxy;
	}

	public void SetProbability(final double probability) {
		// The final parameter is captured, so the proxy returns this value until another proxy
		// replaces it.
		SetProbabilityProxy(new IDoubleProxy() {
			public double GetValue() {
				return probability;
			}
		});
	}

	public void SetUnique(final boolean unique) {
		SetUniqueProxy(new IBoolProxy() {
			public boolean GetValue() {
				return unique;
			}
		});
	}

	public void SetAlways(final boolean always) {
		SetAlwaysProxy(new IBoolProxy() {
			public boolean GetValue() {
				return always;
			}
		});
	}

	public void SetEnabled(final boolean enabled) {
		SetEnabledProxy(new IBoolProxy() {
			public boolean GetValue() {
				return enabled;
			}
		});
	}

}
