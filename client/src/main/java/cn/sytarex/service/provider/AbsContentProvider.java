/*
 * Holds one process-wide authority string for a content provider. The framework fills it through
 * attachInfo, or init fills it earlier by searching this package's declared providers for the
 * given class or a subclass of it. getAuthority returns the cached value and throws until one of
 * those two paths has run.
 */
package cn.sytarex.service.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.service.ContentProviderCompat;

public abstract class AbsContentProvider extends ContentProviderCompat {

	private static final String LOG_TAG = "AbsContentProvider";

	/**
	 * Static, so every subclass shares it; init never replaces a value that is already set, but
	 * attachInfo always overwrites it.
	 */
	private static String sAuthority;

	/**
	 * Catches Throwable, so a class that fails to load or initialize yields null, and init moves
	 * on to the next declared provider.
	 */
	private static Class<?> findClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (Throwable e) {
			// class not loadable, treat as not found
		}
		return null;
	}

	public static String getAuthority() {
		if (sAuthority == null) {
			throw new RuntimeException(
					"The method must call after class instantiated by framework.");
		}
		return sAuthority;
	}

	public static void init(Context context, Class<? extends AbsContentProvider> cls) {
		if (sAuthority != null) {
			return;
		}
		ProviderInfo[] providers = null;
		try {
			providers = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PROVIDERS).providers;
		} catch (PackageManager.NameNotFoundException e) {
			// This is only logged: providers stays null, so nothing matches and the
			// IllegalArgumentException below is thrown.
			Log.w(LOG_TAG, "Failed get Package info.", e);
		}
		ProviderInfo info = null;
		if (providers != null) {
			String name = cls.getName();
			Class<?> clazz;
			for (int i = 0; i < providers.length; i++) {
				if (TextUtils.equals(providers[i].name, name)) {
					info = providers[i];
					break;
				}
				clazz = findClass(providers[i].name);
				// Accepts a declared class that is cls or any subclass of it; the first match in
				// declaration order wins.
				if (clazz != null && cls.isAssignableFrom(clazz)) {
					info = providers[i];
					break;
				}
			}
		}
		if (info == null) {
			throw new IllegalArgumentException(
					"Not found the definition for this Provider in AndroidManifest.xml.");
		}
		sAuthority = info.authority;
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		sAuthority = info.authority;
		super.attachInfo(context, info);
	}

}
