/*
 * Holds one log entry made of text, a time and a category. The init method can refill an existing
 * instance, and the no-argument constructor leaves the type null until then.
 */
package com.GalvoVel.physicsystem;

public class Message
{
	public enum Type
	{
		System,
		Game,
		Radio
	}
	
	private String _text;
	private double _time;
	private Message.Type _type;
	
	public Message()
	{
		_text = "";
		_time = 0;
		_type = null;
	}
	public Message(String text,double time,Type type)
	{
		init(text,time,type);
	}
	
	public void init(String text,double time,Type type)
	{
		_text = text;
		_time = time;
		_type = type;
	}
	
	
	public String text()
	{ return _text; }
	public double time()
	{ return _time; }
	public Type type()
	{ return _type; }
}
