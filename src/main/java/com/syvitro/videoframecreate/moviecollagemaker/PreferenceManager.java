/*
 * Keeps two app-wide preference values, a rate flag and a version string, in a private
 * SharedPreferences file named by an app string resource. onCreate fills the shared static
 * preferences and editor, so each static getter and setter must run only after the Application has
 * been created.
 */
package com.syvitro.videoframecreate.moviecollagemaker;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application {

	static SharedPreferences.Editor prefEditor;

	static SharedPreferences preferences;

	public static Boolean getRateYes() {

		// Returns false until setRateYes has stored a value.
		return preferences.getBoolean("israteyes", false);

	}

	public static String getVersion() {
		return preferences.getString("version", "0");
	}

	public static void setRateYes(boolean rateyes) {

		prefEditor.putBoolean("israteyes", rateyes);
		prefEditor.commit();

	}

	public static void setVersion(String version) {
		prefEditor.putString("version", version);
		prefEditor.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences(getResources().getString(R.string.syvitro_app_name), MODE_PRIVATE);
		prefEditor = preferences.edit();
		prefEditor.commit();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
