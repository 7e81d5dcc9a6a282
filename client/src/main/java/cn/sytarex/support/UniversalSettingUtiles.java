/*
 * Stores seven on/off settings (camera, message, shake, sound, transmitter, voice, volume) as
 * booleans in one shared-preferences file named UniversalSetting. Each setting has a getter and a
 * setter, and all of them share one static handle. Whichever method runs first opens that handle,
 * so the methods can be called in any order. Once the handle exists, the Context passed to later
 * calls is ignored.
 */
package cn.sytarex.support;

import android.content.Context;
import android.content.SharedPreferences;

public class UniversalSettingUtiles {
	/**
	 * Cached across all calls and never reset, so only the Context of the first call is used to
	 * open it.
	 */
	public static SharedPreferences mPreference;

	/**
	 * Returns the stored camera_status value, or defaultvalue when that key has never been
	 * written; the default itself is not saved.
	 */
	public static boolean getCameraStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("camera_status", defaultvalue);
	}

	public static boolean getMessageStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("message_status", defaultvalue);
	}

	/**
	 * Key shake_status; a getter and setter whose key strings differ would silently return the
	 * default, so keep each pair's keys identical.
	 */
	public static boolean getShakeStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("shake_status", defaultvalue);
	}

	public static boolean getSoundStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("sound_status", defaultvalue);
	}

	/**
	 * Reads transmitter_status through the same cached handle, so a value just written by
	 * setTransmitterStatus is seen here at once.
	 */
	public static boolean getTransmitterStatus(Context context,
			boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("transmitter_status", defaultvalue);
	}

	public static boolean getVoiceStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("voice_status", defaultvalue);
	}

	public static boolean getVolumeStatus(Context context, boolean defaultvalue) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		return mPreference.getBoolean("volume_status", defaultvalue);
	}

	/**
	 * Writes camera_status with commit(), which persists to disk synchronously on the calling
	 * thread before returning; its success result is discarded.
	 */
	public static void setCameraStatus(Context context,
			boolean cameraStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("camera_status", cameraStatusState)
				.commit();
	}

	public static void setMessageStatus(Context context,
			boolean messageStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("message_status", messageStatusState)
				.commit();
	}

	public static void setShakeStatus(Context context, boolean shakeStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("shake_status", shakeStatusState)
				.commit();
	}

	public static void setSoundStatus(Context context, boolean soundStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("sound_status", soundStatusState)
				.commit();
	}

	public static void setTransmitterStatus(Context context,
			boolean transmitterStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		// Each setter builds a fresh editor, so one call persists only its own key in one commit.
		mPreference.edit()
				.putBoolean("transmitter_status", transmitterStatusState)
				.commit();
	}

	public static void setVoiceStatus(Context context, boolean voiceStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("voice_status", voiceStatusState)
				.commit();
	}

	/**
	 * Last of the seven pairs; key volume_status matches the one getVolumeStatus reads.
	 */
	public static void setVolumeStatus(Context context, boolean volumeStatusState) {
		if (mPreference == null)
			mPreference = context.getSharedPreferences("UniversalSetting",
					Context.MODE_APPEND);
		mPreference.edit().putBoolean("volume_status", volumeStatusState)
				.commit();
	}
}
