/*
 * Holds a coin balance and reports each successful change to at most one listener.
 */
package com.GalvoVel.game;

public class Purse 
{
	public interface IPurseListener
	{
		void onChangePurse(final int coins);
	}
	
	private int				 _coins		= 0;
	private IPurseListener	 _listener	= null;
	
	
	public Purse()
	{
	}
	
	public Purse(final int coins)
	{
		_coins = coins;
	}
	
	public void setCoins(final int coins)
	{
		_coins = coins;		
		notifyListener();
	}
	
	public int coins()
	{
		return _coins;
	}
	
	public void addCoins(final int coins)
	{
		_coins += coins;		
		notifyListener();
	}
	
	/**
	 * Rejects any withdrawal that would go below zero: with 5 coins, removing 7 returns false,
	 * keeps 5 and sends no notification; removing 5 leaves 0 and notifies.
	 */
	public boolean removeCoins(final int bronce)
	{
		if (_coins - bronce < 0)
		{
			return false;
		}						
		
		_coins -= bronce;
		notifyListener();
		
		return true;
	}
	
	/**
	 * Replaces any earlier listener rather than adding a second one.
	 */
	public void addPurseListener(final IPurseListener listener)
	{
		_listener = listener;
	}
	
	public void removePurseListener()
	{
		_listener = null;
	}
	
	private void notifyListener()
	{
		if (_listener != null)
		{
			_listener.onChangePurse(_coins);
		}
	}
}
