/*
 * Reads and writes one private preferences file, named normal for the shared instance, through a
 * single Editor that every put reuses. Each put writes its value and commits at once, so writes
 * are never batched across calls.
 */
package com.obdavex.app.supercommunity.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obdavex.app.supercommunity.App;

public class SharedPrefs {

	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	private static volatile SharedPrefs instance;
	
	/**
	 * Protected so subclasses can open a file with another name; the application context is used
	 * so the instance does not hold a caller's activity.
	 */
	protected SharedPrefs(Context context, String prefsName) {
		prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static SharedPrefs getInstance() {
		if (instance == null) {
			synchronized (SharedPrefs.class) {
				if (instance == null) {
					instance = new SharedPrefs(App.getInstance(), "normal");
				}
			}
		}

		return instance;
	}

	/**
	 * Removes every key in the file in one write.
	 */
	protected void clearAll() {
		editor.clear();
		commitChanges();
	}

	protected void commitChanges() {
		// apply() writes to disk in the background and returns at once, while commit() blocks
		// until the write is done; apply exists from API 9.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		// Preferences hold listeners weakly, so the caller must keep its own reference or
		// callbacks stop.
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public String getStringWithDefault(String key,String value){
		return prefs.getString(key,value);
	}
	
	public boolean getBoolean(String key, boolean defVal) {
		return prefs.getBoolean(key, defVal);
	}

	public int getInt(String key, int defVal) {
		// A key stored with another type makes these getters throw ClassCastException.
		return prefs.getInt(key, defVal);
	}

	public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		prefs.unregisterOnSharedPreferenceChangeListener(listener);
	}
	
	/**
	 * 该方法已经弃用
	 */
	@Deprecated
	public long getLong(String key, long defVal) {
		return prefs.getLong(key, defVal);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);

		commitChanges();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);

		commitChanges();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);

		commitChanges();
	}
	
	/**
	 * 该方法已经弃用
	 */
	@Deprecated
	public void putLong(String key, long value) {
		editor.putLong(key, value);

		commitChanges();
	}
}
