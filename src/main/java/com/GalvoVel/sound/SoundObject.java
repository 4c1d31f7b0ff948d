package com.GalvoVel.sound;

import com.badlogic.gdx.audio.Sound;

public class SoundObject {

	
	private long _id = -1;
	
	private float _volume = 1;
	private float _playVolume = 1;
	private float _masterVolume =1;
	private float _masterPitch = 1;
	private float _pitch = 1;

	private boolean _looping = false;
	private int _priority = 0;

	
	private boolean _pause = false;
	private boolean _isPlaying = false;
	
	public boolean _ignorePlaying = false;
	
	private Sound _sound;
	public SoundObject (Sound sound){
		_sound = sound;
		SoundManager.GetInstance().add(this);
	}
	
	/**
	 * play sound with volume =1;
	 * 
	 * Use Case : Basic
	 */
	public void Play (){Play(1);}
	public void Play (float volume){
		// The | binds tighter than &&, so this reads volume != 0 && (!_isPlaying |
		// _ignorePlaying): with _ignorePlaying set, a new instance starts even while one plays,
		// and _id then tracks only the newest.
		if ((volume != 0) && !_isPlaying|_ignorePlaying) {
			// Nothing tells when a one-shot ends, so only a looping sound keeps the flag set.
			_isPlaying = _looping;
			_playVolume = volume;
			_id = _sound.play(volume);
			// Reapplies the stored volume, pitch, looping and priority; the play volume is
			// scaled by volume times master volume.
			update();
		}
	}
	
	public void Loop(){Loop(1);}
	public void Loop(float volume){
		if ((volume != 0) && !_isPlaying|_ignorePlaying) {
			_isPlaying = true;
			_looping = true;
			_playVolume = volume;
			// Only the newest loop id is kept, so Stop halts only that instance.
			_id = _sound.loop(volume);
			update();
		}
	}
	
	public void Stop(){
		// Stop does nothing unless a sound was started and not yet stopped; it also ends looping.
		if (_id != -1) {
			_sound.stop(_id);
			_id = -1;
			_isPlaying  = false;
			_looping = false;
		}
	}
	

	
	//pause on off
	
	public void Pause (){
		if (_id != -1 && !_pause) {
			_pause = true;
			_sound.pause(_id);
		}
	}
	public void Resume(){
		if (_id != -1 && _pause) {
			_pause = false;
			_sound.resume(_id);
		}
	}

	
	public void SetPriority (int value) {
		_priority = value;
		updatePriority();
	}
	

	public void SetMasterPitch (float value) {
		_masterPitch = value;
		updatePitch();
	}
	public void SetPitch (float value) {
		_pitch = value;
		updatePitch();
	}

	
	public void SetMasterVolume (float value) {
		// Both volume setters clamp into 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
		if(value<0){value = 0;}
		_masterVolume = value > 1? 1:value;
		updateVolume();
	}
	public void SetVolume (float value) {
		if(value<0){value = 0;}
		_volume = value>1?1:value;
		updateVolume();
	}
	public void SetPan (float pan, float volume) {
		// Pan is applied only to the current instance and is not stored, so a later Play does not
		// reapply it.
		updatePan(pan,volume);
	}
	
	
	

	public float GetToalVolume () {
		// Example: volume 0.5 with master 0.8 gives 0.4.
		return _volume * _masterVolume;
	}
	
	public float GetToalPitch () {
		return _pitch * _masterPitch;
	}

	
	public void SetLooping (boolean value) {
		_looping = value;
		updateLooping();
	}
	
	/**
	 * update all sound parameters
	 */
	private void update()
	{
		updateVolume();
		updatePitch();
		updateLooping();
		updatePriority();
	}
	

	private void updateVolume (){
		if(_id != -1){
			_sound.setVolume(_id, _playVolume * GetToalVolume());
		}
	}
	private void updatePitch (){
		if(_id != -1){
			_sound.setPitch(_id, GetToalPitch());
		}
	}
	private void updateLooping (){
		if(_id != -1){
			_sound.setLooping(_id, _looping);
		}
	}
	private void updatePriority (){
		if(_id != -1){
			// libGDX's Sound has no priority any more; _priority stays stored.
		}
	}
	
	private void updatePan (float pan,float volume){
		if(_id != -1){
			_sound.setPan(_id, pan, volume);
		}
	}
	

	
	
	
	
	
}
