/*
 * Holds process-wide state. onCreate stores the instance for the static getter, opens the
 * "RadioPreferences" file and caches the saved mode. The mode and the favourites are written with
 * commit, so they are on disk when the save call returns. The favourite list is stored as
 * Java-serialized bytes encoded as Base64 text. The service flag and the service reference are
 * held only in memory and are lost with the process.
 */
package com.bridato.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bridato.bean.FavouriteStationBean;
import com.bridato.service.MyService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The application. It keeps the default mode and the favourite stations in the shared
 * preferences, and holds the running playback service for the receivers.
 */
public class ApplicationPreferenceHolder extends Application {

	private static final String KEY_MODE = "default_mode";
	private static final String KEY_FAVOURITES = "favourite_stations";

	/**
	 * Set in onCreate; before the Application has been created, getAppInstance returns null.
	 */
	private static ApplicationPreferenceHolder appInstance;

	private SharedPreferences preferences;

	/** The saved default mode, "Mobi" or "Driver", or null when none is saved. */
	public String ModeHolder;

	private boolean serviceRunning = false;

	private MyService service;

	@Override
	public void onCreate() {
		super.onCreate();
		appInstance = this;
		preferences = getSharedPreferences("RadioPreferences", MODE_PRIVATE);
		ModeHolder = preferences.getString(KEY_MODE, null);
	}

	public static ApplicationPreferenceHolder getAppInstance() {
		return appInstance;
	}

	public String getUserMode() {
		// Rereads the stored value, so the public field, which any caller may overwrite, is
		// brought back in line with what is saved.
		ModeHolder = preferences.getString(KEY_MODE, null);
		return ModeHolder;
	}

	public void saveUserMode(String mode) {
		preferences.edit().putString(KEY_MODE, mode).commit();
		ModeHolder = mode;
	}

	public void clearDefaultMode() {
		preferences.edit().remove(KEY_MODE).commit();
		ModeHolder = null;
	}

	/**
	 * Returns the saved favourites in the order they were added, or null when none are saved.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<FavouriteStationBean> getUserFavouriteStations() {
		String saved = preferences.getString(KEY_FAVOURITES, null);
		if (saved == null) {
			return null;
		}
		// Any read or class-loading failure is printed and turns into null, the same result as no
		// saved list, so callers cannot tell unreadable data from none.
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(saved, Base64.DEFAULT)));
			return (ArrayList<FavouriteStationBean>) in.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void saveUserFavouriteStations(ArrayList<FavouriteStationBean> favourites) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// The whole list, with every bean in it, is written as one object. Saving null stores
			// a serialized null, which reads back as null.
			out.writeObject(favourites);
			out.close();
			preferences.edit().putString(KEY_FAVOURITES,
					Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearFavouriteList() {
		preferences.edit().remove(KEY_FAVOURITES).commit();
	}

	public boolean isServiceRunning() {
		return serviceRunning;
	}

	public void setIsServiceRunning(boolean running) {
		serviceRunning = running;
	}

	public MyService getService() {
		return service;
	}

	public void setService(MyService service) {
		this.service = service;
	}
}
