/*
 * Keeps one shared list of sound objects so they can be stopped singly or all at once; each
 * SoundObject adds itself through GetInstance when it is constructed.
 */
package com.GalvoVel.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	//Singleton
	private static SoundManager INSTANCE = null;
	public static SoundManager GetInstance () {
		if(INSTANCE == null) {
			INSTANCE = new SoundManager();}
		return INSTANCE;
	}
	
	private List<SoundObject> _soundObjects;
	
	public SoundManager () {
		_soundObjects = new ArrayList<SoundObject>();
	}
	
	public void add(SoundObject object){
		_soundObjects.add(object);
	}
	public void remove(SoundObject object){
		// Stop runs only for an object that was actually in the list.
		if(_soundObjects.remove(object))
			object.Stop();
	}
	public void clear(){
		for(SoundObject sound : _soundObjects ){
			sound.Stop();
		}
		_soundObjects.clear();
	}
}
