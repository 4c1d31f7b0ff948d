/*
 * Hooks around a loot roll: before it, on each pick, and after it.
 */
package com.GalvoVel.lootsystem;

public interface IEvaluationEvent {

	public abstract void OnPreResultEvaluation(Object data);

	public abstract void OnHit();

	public abstract void OnPostResultEvaluation(Object data);

}
