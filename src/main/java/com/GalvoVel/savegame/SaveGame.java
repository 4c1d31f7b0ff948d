/*
 * Reads and writes typed values in a libGDX Preferences store, with a per-type map in front of it
 * so repeated reads between flushes skip the store. Int, float and boolean values each have their
 * own map, while strings and the JSON text of int and float arrays share the string map. Each
 * getter and setter has an overload taking a flush flag, and the shorter ones pass the
 * immediate-flush setting. In that mode every read goes to the store and the maps only fill up;
 * otherwise Flush empties the maps so the next read of each key reloads it.
 */
package com.GalvoVel.savegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class SaveGame {
	private Preferences _prefs = null;
	/**
	 * When true, the short overloads write through on every save and bypass the maps on every
	 * read.
	 */
	private boolean _immediantlyFlush = false;
	
	/**
	 * While true, reads are served from the maps and saves copy into them; while false, every read
	 * goes to the store, though reads still record what they fetched.
	 */
	public boolean AVOID_ANDROID_LIBGDX_BUG = true;

	private HashMap<String, Integer> _hashMap_int = new HashMap<String, Integer>();
	private HashMap<String, Float> _hashMap_float = new HashMap<String, Float>();
	private HashMap<String, Boolean> _hashMap_boolean = new HashMap<String, Boolean>();
	private HashMap<String, String> _hashMap_string = new HashMap<String, String>();

	/**
	 * Gdx.app must already be set up, as the store named by saveKey is opened here.
	 */
	public SaveGame(String saveKey, boolean immediantlyFlush) {
		_immediantlyFlush = immediantlyFlush;
		_prefs = Gdx.app.getPreferences(saveKey);
	}
	
	public SaveGame(String saveKey) {
		this(saveKey, false);
	}

	public int GetSavedIntegerValue(String key, int defaultValue) {
		return GetSavedIntegerValue(key, defaultValue, _immediantlyFlush);
	}

	/**
	 * Worked example outside immediate-flush mode: SaveIntegerValue("lvl", 3) puts 3 in the map
	 * and the store; a later GetSavedIntegerValue("lvl", 0) returns 3 from the map without
	 * touching the store; after Flush empties the map, the next read fetches 3 from the store and
	 * caches it again.
	 */
	public int GetSavedIntegerValue(String key, int defaultValue, boolean flush) {
		int value = 0;

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_int.containsKey(key)) {
			value = _hashMap_int.get(key);
		} else {
			boolean exists = _prefs.contains(key);
			value = _prefs.getInteger(key, defaultValue);
			// An absent key caches the default, so later cached reads return that default even if
			// they pass a different one, until a save or Flush.
			_hashMap_int.put(key, value);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {
				Flush();
			}
		}

		return value;
	}
	
	/**
	 * The short overloads default to 0 for ints and floats, false for booleans, an empty string
	 * for strings and null for arrays.
	 */
	public int GetSavedIntegerValue(String key) {
		return GetSavedIntegerValue(key, 0);
	}

	public void SaveIntegerValue(String key, int value) {
		SaveIntegerValue(key, value, _immediantlyFlush);
	}

	/**
	 * With flush false outside immediate-flush mode, the value stays only in the map and the
	 * store's pending changes until some later Flush writes it out.
	 */
	public void SaveIntegerValue(String key, int value, boolean flush) {
		// Every write goes to the cache too, as Flush keeps the caches in immediate-flush mode.
		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_int.put(key, value);
		}
		_prefs.putInteger(key, value);

		if (flush) {
			Flush();
		}
	}

	public float GetSavedFloatValue(String key, float defaultValue) {
		return GetSavedFloatValue(key, defaultValue, _immediantlyFlush);
	}

	/**
	 * Same read path as the integer version but with its own map, so a key read as both int and
	 * float is cached twice.
	 */
	public float GetSavedFloatValue(String key, float defaultValue, boolean flush) {
		float saveValue = 0;

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_float.containsKey(key)) {
			saveValue = _hashMap_float.get(key);
		} else {
			boolean exists = _prefs.contains(key);
			saveValue = _prefs.getFloat(key, defaultValue);
			_hashMap_float.put(key, saveValue);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {				
				Flush();
			}
		}
	
		return saveValue;
	}
	
	public float GetSavedFloatValue(String key) {
		return GetSavedFloatValue(key, 0);
	}

	public void SaveFloatValue(String key, float value) {
		SaveFloatValue(key, value, _immediantlyFlush);
	}

	public void SaveFloatValue(String key, float value, boolean flush) {
		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_float.put(key, value);
		}
		_prefs.putFloat(key, value);
		
		if (flush) {
			Flush();
		}
	}

	public boolean GetSavedBooleanValue(String key, boolean defaultValue) {
		return GetSavedBooleanValue(key, defaultValue, _immediantlyFlush);
	}

	public boolean GetSavedBooleanValue(String key, boolean defaultValue, boolean flush) {
		boolean saveValue = false;

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_boolean.containsKey(key)) {
			saveValue = _hashMap_boolean.get(key);
		} else {
			boolean exists = _prefs.contains(key);
			saveValue = _prefs.getBoolean(key, defaultValue);			
			_hashMap_boolean.put(key, saveValue);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {
				Flush();
			}
		}

		return saveValue;
	}
	
	public boolean GetSavedBooleanValue(String key) {
		return GetSavedBooleanValue(key, false);
	}

	public void SaveBooleanValue(String key, boolean value) {
		SaveBooleanValue(key, value, _immediantlyFlush);
	}

	public void SaveBooleanValue(String key, boolean value, boolean flush) {
		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_boolean.put(key, value);
		}
		_prefs.putBoolean(key, value);
		
		if (flush) {
			Flush();
		}
	}

	public String GetSavedStringValue(String key, String defaultValue) {
		return GetSavedStringValue(key, defaultValue, _immediantlyFlush);
	}

	/**
	 * Array keys share this map, so reading an array key here returns its JSON text.
	 */
	public String GetSavedStringValue(String key, String defaultValue, boolean flush) {
		String saveValue = null;

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_string.containsKey(key)) {
			saveValue = _hashMap_string.get(key);
		} else {
			boolean exists = _prefs.contains(key);
			saveValue = _prefs.getString(key, defaultValue);
			_hashMap_string.put(key, saveValue);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {
				Flush();
			}
		}

		return saveValue;
	}
	
	public String GetSavedStringValue(String key) {
		return GetSavedStringValue(key, "");
	}

	public void SaveStringValue(String key, String value) {
		SaveStringValue(key, value, _immediantlyFlush);
	}

	public void SaveStringValue(String key, String value, boolean flush) {
		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_string.put(key, value);
		}
		_prefs.putString(key, value);
		
		if (flush) {
			Flush();
		}
	}

	/**
	 * Cached reads parse the JSON again each time, so every call returns a new array.
	 */
	public int[] GetSavedIntegerArrayValue(String key, int[] defaultValue, boolean flush) {
		int[] result = null;
		Json json = new Json();

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_string.containsKey(key)) {
			String value = _hashMap_string.get(key);

			if (value != null && value != "") {
				result = json.fromJson(int[].class, value);
			}
		} else {
			boolean exists = _prefs.contains(key);
			// A non-empty default is turned into JSON so it can serve as the string default of
			// getString and be parsed back like a stored value.
			String _defaultValue = "";

			if (defaultValue != null && defaultValue.length != 0) {
				_defaultValue = json.toJson(defaultValue);
			}

			String value = _prefs.getString(key, _defaultValue);

			if (value != null && value != "") {
				result = json.fromJson(int[].class, value);
			}
			// The raw text is cached rather than the parsed array, matching what the save method
			// puts in the same map.
			_hashMap_string.put(key, value);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {
				Flush();
			}
		}

		return result;
	}
	
	public int[] GetSavedIntegerArrayValue(String key, int[] defaultValue) {
		return GetSavedIntegerArrayValue(key, defaultValue, _immediantlyFlush);
	}
	
	public int[] GetSavedIntegerArrayValue(String key) {
		return GetSavedIntegerArrayValue(key, null);
	}

	public void SaveIntegerArrayValue(String key, int[] value) {
		SaveIntegerArrayValue(key, value, _immediantlyFlush);
	}

	/**
	 * A null or zero-length array is stored as an empty string; any other is stored as its JSON
	 * text, so {4, 7} is written as a JSON array holding 4 and 7.
	 */
	public void SaveIntegerArrayValue(String key, int[] value, boolean flush) {
		String value_ = "";
		Json json = new Json();

		if (value != null && value.length != 0) {
			value_ = json.toJson(value);
		}

		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_string.put(key, value_);
		}
		_prefs.putString(key, value_);
		
		if (flush) {
			Flush();
		}
	}

	/**
	 * Float counterpart of the integer-array reader, sharing the string map and the same JSON
	 * handling.
	 */
	public float[] GetSavedFloatArrayValue(String key, float[] defaultValue, boolean flush) {
		float[] result = null;
		Json json = new Json();

		// lecture depuis le cache si disponible
		if (AVOID_ANDROID_LIBGDX_BUG && !flush && _hashMap_string.containsKey(key)) {
			String value = _hashMap_string.get(key);

			if (value != null && value != "") {				
				result = json.fromJson(float[].class, value);
			}
		} else {
			boolean exists = _prefs.contains(key);
			String _defaultValue = "";

			if (defaultValue != null && defaultValue.length != 0) {
				_defaultValue = json.toJson(defaultValue);
			}

			String value = _prefs.getString(key, _defaultValue);

			if (value != null && value != "") {
				result = json.fromJson(float[].class, value);
			}
			_hashMap_string.put(key, value);

			// si valeur diponible, on pas besoin de flush
			if (!exists && flush) {
				Flush();
			}
		}

		return result;
	}
	
	public float[] GetSavedFloatArrayValue(String key, float[] defaultValue) {
		return GetSavedFloatArrayValue(key, defaultValue, _immediantlyFlush);
	}
	
	public float[] GetSavedFloatArrayValue(String key) {
		return GetSavedFloatArrayValue(key, null);
	}

	public void SaveFloatArrayValue(String key, float[] value) {
		SaveFloatArrayValue(key, value, _immediantlyFlush);
	}

	/**
	 * Stores floats the same way as the integer-array saver, so null and empty arrays both become
	 * an empty string.
	 */
	public void SaveFloatArrayValue(String key, float[] value, boolean flush) {
		String value_ = "";
		Json json = new Json();

		if (value != null && value.length != 0) {
			value_ = json.toJson(value);
		}

		if (AVOID_ANDROID_LIBGDX_BUG) {
			_hashMap_string.put(key, value_);
		}
		_prefs.putString(key, value_);
		
		if (flush) {
			Flush();
		}
	}
	
	/**
	 * In immediate-flush mode the maps are kept, since each save there has already written its
	 * value into them.
	 */
	public void Flush() {
		// on vide le cache pour relire les valeurs a la prochaine lecture
		if (AVOID_ANDROID_LIBGDX_BUG && !_immediantlyFlush) {
			_hashMap_int.clear();
			_hashMap_float.clear();
			_hashMap_boolean.clear();
			_hashMap_string.clear();
		}

		_prefs.flush();
	}
	
	/**
	 * Removes every key from the store and then writes that out through Flush.
	 */
	public void Clear() {
		_prefs.clear();
		Flush();
	}
}
