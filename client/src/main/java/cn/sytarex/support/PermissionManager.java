/*
 * Requests Android runtime permissions through AndPermission from an Activity or Fragment and
 * routes each result back to a callback registered under its request code. On API 23 and above,
 * requestPermission first stores the handler in the shared map and then sends the request. The
 * host must pass its own onRequestPermissionsResult to the static method of that name, which finds
 * the handler and posts either full success or the denied entries to the main thread. Below API
 * 23, success is reported at once on the calling thread and no handler is stored.
 */
package cn.sytarex.support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限统一管理
 */
public enum PermissionManager{
	
	INSTANCE;
	
	//读取sd卡的请求码
	public static final int REQUEST_READ_EXTERNAL_STORAGE = 0;
	/**
	 * Permission string meant to go with REQUEST_READ_EXTERNAL_STORAGE.
	 */
	public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	
	/**
	 * Bound to the main looper, so PermissionHandler callbacks from dispatch always run on the UI
	 * thread, whatever thread delivers the result.
	 */
	private Handler mainHandler;
	
	/**
	 * One handler per request code, filled by putHandler and read when a result arrives.
	 */
	private Map<Integer,PermissionHandler> handlers;
	
	private PermissionManager() {
		mainHandler = new Handler(Looper.getMainLooper());
		handlers = new HashMap<Integer, PermissionHandler>();
	}
	
	/**
	 * Returns null when no handler was registered for the code.
	 */
	private PermissionHandler getHandler(Integer requestCode){
		if(handlers.containsKey(requestCode)){
			return handlers.get(requestCode);
		}
		return null;
	}
	
	private void dispatchPermissionResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Null or empty input is dropped silently, and neither callback runs.
		if(permissions==null||permissions.length==0||grantResults==null||grantResults.length==0){
			return;
		}
		final PermissionHandler permissionHandler = getHandler(requestCode);
		if(permissionHandler==null){
			return;
		}
		int length = permissions.length;
		// If the two arrays differ in length, the result is dropped rather than risk pairing the
		// wrong entries.
		if(length!=grantResults.length){
			return;
		}
		// For example, with 3 permissions where 2 are granted, counts ends at 2, which is not 3,
		// so permissionFail gets the one denied name and its result code.
		int counts = 0;
		final List<String> failPermissions = new ArrayList<String>();
		final List<Integer> failGrantResults = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
				failPermissions.add(permissions[i]);
				failGrantResults.add(grantResults[i]);
			}else{
				counts++;
			}
		}
		
		if(counts==length){
			// Posted even when already on the main thread, so the callback runs after this method
			// returns.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					permissionHandler.permissionAllSuccess();
				}
			});
		}else{
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					permissionHandler.permissionFail(failPermissions, failGrantResults);
				}
			});
		}
	}
	
	private void sendActivityRequest(final Activity activity, int requestCode,String[] permissions,final PermissionHandler handler) {
		// Below API 23, permissions are granted at install time, so success is reported directly.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
		    putHandler(requestCode, handler);
			// 申请权限。
			AndPermission.with(activity)
					.requestCode(requestCode)
					.permission(permissions)
					.rationale(new RationaleListener() {
						@Override
						public void showRequestPermissionRationale(int requestCode,
								Rationale rationale) {
							// Continues the system request after the rationale prompt without
							// showing a custom dialog.
							rationale.resume();// 如果想放弃申请权限，rationale.cancel()
						}
					}).send();
		}else{
			// A null handler is allowed and simply gets no callback.
			if(handler!=null){
				handler.permissionAllSuccess();
			}
		}
	}

	private void sendFragmentRequest(Fragment fragment,int requestCode, String[] permissions, final  PermissionHandler handler) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			putHandler(requestCode, handler);
			// 申请权限。
			AndPermission.with(fragment)
			.requestCode(requestCode)
			.permission(permissions)
			.rationale(new RationaleListener() {
				@Override
				public void showRequestPermissionRationale(int requestCode,
						Rationale rationale) {
					rationale.resume();// 如果想放弃申请权限，rationale.cancel()
				}
			}).send();
		}else{
			if(handler!=null){
				handler.permissionAllSuccess();
			}
		}
	}
	
	/**
	 * A later request with the same code replaces the earlier handler.
	 */
	private void putHandler(Integer code,PermissionHandler handler){
		if(handlers.containsKey(code)){
			handlers.remove(code);
		}
		handlers.put(code, handler);
	}
	
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults){
		INSTANCE.dispatchPermissionResult(requestCode,permissions,grantResults);
	}
	
	public static void requestPermission(Activity activity,int requestCode,String[] permissions,PermissionHandler handler){
		INSTANCE.sendActivityRequest(activity, requestCode, permissions, handler);
	}
	
	public static void requestPermission(Fragment fragment,int requestCode,String[] permissions,PermissionHandler handler){
		INSTANCE.sendFragmentRequest(fragment, requestCode, permissions, handler);
	}
	
	/**
	 * For each dispatched result, exactly one of these two methods is called.
	 */
	public interface PermissionHandler{
		void permissionAllSuccess();
		void permissionFail(List<String> failPermissions,List<Integer> grantResults);
	}
}
