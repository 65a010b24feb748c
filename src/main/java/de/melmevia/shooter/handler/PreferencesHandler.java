package de.melmevia.shooter.handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved state in the libGDX Preferences of the given name. A key never set reads 0, and every
 * change is written at once.
 */
public class PreferencesHandler {

	private Preferences preferences;

	public PreferencesHandler(String name) {
		preferences = Gdx.app.getPreferences(name);
	}

	public boolean hasValue(String key) {
		return preferences.contains(key);
	}

	public int getInt(String key) {
		// An unset key reads 0 too, so only hasValue tells unset from zero.
		return preferences.getInteger(key, 0);
	}

	public void setInt(String key, int value) {
		preferences.putInteger(key, value);
		// Every write reaches storage at once, so nothing is lost on exit but each call costs a
		// write.
		preferences.flush();
	}

	public void addInt(String key, int value) {
		// An unset key counts as 0: addInt with 5 on a new key stores 5.
		setInt(key, getInt(key) + value);
	}

	public float getFloat(String key) {
		return preferences.getFloat(key, 0f);
	}

	public void setFloat(String key, float value) {
		preferences.putFloat(key, value);
		preferences.flush();
	}

	public void addFloat(String key, float value) {
		setFloat(key, getFloat(key) + value);
	}
}
