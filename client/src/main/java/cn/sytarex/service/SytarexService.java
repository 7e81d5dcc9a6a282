/*
 * Hosts a set of sub-services and sub-APIs inside one Android service and routes messages between
 * them. Sub-service classes come from a static name-to-class map merged with the config's required
 * services. Each is built by reflection through a public constructor taking this service, then
 * created, added to the ServiceManager, and started once the EVENT_START event returns to this
 * service. Start intents are queued as actions and handed to the one listener registered for their
 * action string, or to this service when none is registered. Events go to the sub-service whose
 * class matches the intent's component, or to every listener registered for the action, all on one
 * shared background looper, and each dispatch arms a delayed warning on the main looper that fires
 * if it is not cancelled within MNR_DUR. After actions, unbinds and low memory, the service checks
 * needKeepService and stops itself once nothing asks to stay alive.
 */
package cn.sytarex.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sytarex.sdk.AppMiddlewareApi;
import cn.sytarex.sdk.CustomApi;
import cn.sytarex.sdk.SytarexApi;
import cn.sytarex.sdk.SdkConfig;
import cn.sytarex.sdk.SubApi;
import cn.sytarex.service.config.ConfigFactory;
import cn.sytarex.service.connection.UDPCheckerService;
import cn.sytarex.service.orbit.IOrbitService;
import cn.sytarex.service.orbit.OrbitService;
import cn.sytarex.service.provider.AbsSubProvider;
import cn.sytarex.service.provider.SytarexProvider;
import cn.sytarex.service.thumb.ThumbService;
import cn.sytarex.support.ConstInfo;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SytarexService的子系统的管理中心
 * 	使用Event系统和Action系统来管理所有service之间的消息收发.
 */
public class SytarexService extends Service implements 
		ISytarexService, ISytarexServiceDefines {
	private static final boolean LOGD = false;
	private static final String LOG_TAG = "SytarexService";

	/**
	 * 发生在MEDIA_MOUNTED 或者 MEDIA_EJECT 时.
	 */
	public static final String EVENT_MOUNTED_STATE_CHANGED = "SytarexService.MOUNT_STATE";
	/**
	 * 发生在Service启动的时候.
	 */
	private static final String EVENT_START = "SytarexService.START";
	public static final String EVENT_TRY_STOP = "SytarexService.TRY_STOP";
	/**
	 * 发生在网络状态变化时
	 * 比如wifi 切换到 3g... 各种情况
	 */
	public static final String EVENT_NET_CHANGED = "SytarexService.CONNECTIVITY_CHANGE";
	
	/**
	 * 在消息中携带事件Intent的key.
	 */
	private static final String EXTRA_INTENT = "SytarexService.INTENT";
	/**
	 * Action处理完后是否尝试停止服务, 默认为true.
	 */
	public static final String EXTRA_TRY_STOP = "SytarexService.TRY_STOP";
	/**
	 * 当需要转化原始action的时候.
	 */
	public static final String EXTRA_ORG_ACTION = "SytarexService.ORG_ACTION";
	/**
	 * When true, dispatchEvent arms no watchdog for any listener; initSubService sets it on
	 * EVENT_START, whose handling runs every sub-service's onStart in one call.
	 */
	public static final String EXTRA_NO_MNR = "SytarexService.NO_MNR";
	/**
	 * 向发出这个event的sender返回回执.
	 */
	public static final String EXTRA_HAS_RESULT = "SytarexService.HAS_RESULT";
	
	public static final String EXTRA_SET_FOREGROUND_ACTION = "SytarexService.SET_FOREGROUND_ACTION";
	
	/**
	 * Runs on the shared event looper from getLooper, so queued events and actions are dispatched
	 * one at a time on that thread, in send order.
	 */
	private class MainHandler extends Handler {
		public MainHandler(){
			super(SytarexService.getLooper());
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_EVENT:{
				// The sender travels as msg.obj and the event intent inside the data bundle under
				// EXTRA_INTENT, exactly as sendEvent packs them.
				ISytarexService sender = (ISytarexService) msg.obj;
				Bundle data = msg.getData();
				Intent event = (Intent) data.getParcelable(EXTRA_INTENT);
				dispatchEvent(sender, event);
				break;
			}
			case MSG_RECEIVE_ACTION:
				// onStart queues the start intent itself as msg.obj.
				final Intent action = (Intent)msg.obj;
				dispatchAction(action);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
		
	}
	
	private static final int MSG_SEND_EVENT = 21000;
	private static final int MSG_RECEIVE_ACTION = 21001;
	
	/**
	 * Kinds of watchdog record; startMNRMoniter maps any other value to TYPE_CUSTOM.
	 */
	private static final int TYPE_EVENT = 1;
	private static final int TYPE_ACTION = 2;
	private static final int TYPE_CUSTOM = 3;
	
	/**
	 * Milliseconds before an unanswered dispatch is reported; INVALID_MNR_ID marks a dispatch with
	 * no watchdog armed.
	 */
	private static final long MNR_DUR = 5000;
	private static final int INVALID_MNR_ID = -1;
	/**
	 * MNR: Message not response.
	 */
	private static class ANRHandler extends Handler {
		/**
		 * Bound to the main looper rather than the event looper, so a warning can still be logged
		 * while the event thread is stuck inside a slow receiver.
		 */
		private ANRHandler(){
			super(Looper.getMainLooper());
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Only records posted by startMNRMoniter arrive here; the message's what is the
			// watchdog id, which stopMNRMoniter uses to cancel it before it fires.
			if (msg.obj != null && msg.obj instanceof MNRRecoder) {
				final MNRRecoder record = (MNRRecoder) msg.obj;
				onMNR(record);
			}
		}
		
		/**
		 * Builds one warning line: for events and actions obj is the receiver's class or class
		 * name, for custom handlers it is the Message that was being dispatched.
		 */
		private void onMNR(MNRRecoder record) {
			if (record != null){
				final StringBuilder builder = new StringBuilder();
				switch (record.type) {
				case TYPE_EVENT:
					builder.append("MNR on Event: ");
					builder.append(record.intent);
					builder.append(", handle by ");
					builder.append(record.obj);
					break;
				case TYPE_ACTION:
					builder.append("MNR on Action: ");
					builder.append(record.intent);
					builder.append(", handle by ");
					builder.append(record.obj);
					break;
				case TYPE_CUSTOM:
					builder.append("MNR on a custom handler: ");
					builder.append(record.handler.name);
					if (record.obj != null) {
						builder.append(", ext info: ");
						builder.append(record.obj);
					}
					break;
				default:
					break;
				}
				Log.w(LOG_TAG, builder.toString());
			}
		}
	}
	
	/**
	 * Snapshot of what was being dispatched when the watchdog was armed; handler is set only for
	 * TYPE_CUSTOM records, intent only for events and actions.
	 */
	private static class MNRRecoder {
		/** On Event or Action. */
		final Intent intent;
		final CommonHandler handler;
		final int type;
		final Object obj;
		
		public MNRRecoder(int type, CommonHandler handler, Intent intent, Object obj) {
			this.handler = handler;
			this.type = type;
			this.intent = intent;
			this.obj = obj;
		}
	}

	/**
	 * Handler on the shared event thread with the same watchdog and exception guard as events;
	 * dispatchMessage is final, so subclasses override handleMessage or pass a Callback.
	 */
	public static class CommonHandler extends Handler {
		public final String name;
		
		public CommonHandler(String name) {
			this(name, null);
		}
		
		public CommonHandler(String name, Callback callback) {
			super(SytarexService.getLooper(), callback);
			this.name = name;
		}
		
		@Override
		public final void dispatchMessage(Message msg) {
			final int id = startMNRMoniter(TYPE_CUSTOM, this, null, msg);
			try {
				super.dispatchMessage(msg);
			} catch (Throwable e) {
				Log.e(LOG_TAG, "Exception in handler:" + name, e);
			} finally {
				stopMNRMoniter(id);
			}
		}
	}
	
	/**
	 * Shared by every instance in the process; getLooper replaces it when it is null or no longer
	 * alive.
	 */
	private static HandlerThread sCommonThread;
	private static ANRHandler sMNRHandler;
	/**
	 * Starts at -1, so the first armed watchdog gets id 0.
	 */
	private static int sMNRid = INVALID_MNR_ID;
	/**
	 * Static and changed at runtime: onCreate and getServiceClass merge the config's required
	 * services into it, so entries outlive a single service instance.
	 */
	private static final HashMap<String, Class<? extends ISytarexService>> SERVICE_MAP;
	private static final HashMap<String, Class<? extends SubApi>> API_MAP;
	/**
	 * Live SubApi instances, cleared and refilled by initSubApi on each onCreate.
	 */
	private static final HashMap<String, SubApi> LOADED_API_MAP;

	static {
		SERVICE_MAP = new HashMap<String, Class<? extends ISytarexService>>();
		SERVICE_MAP.put("thumb_service", ThumbService.class);
		SERVICE_MAP.put("orbit_service", OrbitService.class);
		SERVICE_MAP.put("udp_checker", UDPCheckerService.class);

		API_MAP = new HashMap<String, Class<? extends SubApi>>();
		API_MAP.put("base_api", SytarexApi.class);
		API_MAP.put("custion_api", CustomApi.class);
		// Registered only when the SDK is not restricted; otherwise getSytarexApi("banhui_api")
		// falls back to the base_api instance.
		if (!SdkConfig.isRestricted()) {
			API_MAP.put("banhui_api", AppMiddlewareApi.class);
		}

		LOADED_API_MAP = new HashMap<>();
	}

	/**
	 * 获取到所有的需要加载的service的列表.
	 * 		使用这个Service Context 生成这些service.
	 * 		并调用这些service的Create()函数.
	 * 在Create函数调用完成以后.
	 * 		广播一个正式启动的Event
	 */
	private void initSubService() {
		// Two passes: every sub-service is constructed first, so a constructor failure throws
		// before any onCreate runs; then each gets onCreate and is added to the ServiceManager in
		// the map's iteration order.
		mLoadedServices.clear();

		// Keys are copied because createSubService calls getServiceClass, which does putAll on
		// SERVICE_MAP; iterating the live key set while that adds keys would throw
		// ConcurrentModificationException.
		final Object[] keys = SERVICE_MAP.keySet().toArray();
		for (Object key : keys) {
			final ISytarexService service = createSubService(String.valueOf(key));
			if (service != null) {
				mSubServices.put(String.valueOf(key), service);
			}
		}
		
		for (Object key : keys) {
			final ISytarexService service = mSubServices.get(String.valueOf(key));
			if (service != null){
				service.onCreate();
				mServiceManager.addService(service);
			}
			// Every key is recorded as loaded; later loops over mLoadedServices look each name up
			// in mSubServices and skip nulls.
			mLoadedServices.add(String.valueOf(key));
		}
		
		// EVENT_START is queued, not dispatched inline, so sub-services get onStart on the event
		// thread only after every onCreate has returned.
		final Intent intent = new Intent(EVENT_START);
		intent.putExtra(EXTRA_NO_MNR, true);
		sendEvent(this, intent);
	}

	private void initSubApi() {
		// The map is static, so clearing drops instances built for an earlier service object
		// before new ones are bound to this Context.
		LOADED_API_MAP.clear();
		
		final Object[] keys = API_MAP.keySet().toArray();
		for (Object key : keys){
			SubApi sub = createSubApi(String.valueOf(key));
			if (sub != null){
				LOADED_API_MAP.put(String.valueOf(key), sub);
			}
		}
	}

	private void destroySubService() {
		// Only names recorded by initSubService are destroyed, in load order; each failing
		// onDestroy is logged so the rest still run.
		for (String name : mLoadedServices) {
			final ISytarexService service = mSubServices.get(name);
			if (service != null) {
				try {
					service.onDestroy();
				} catch (Throwable e) {
					Log.w(LOG_TAG, "Meet exception when destroy subservice - "
							+ name, e);
				}
			}
		}
		mLoadedServices.clear();
		mSubServices.clear();
		mServiceManager.cleanAll();
	}

	/**
	 * Builds the class listed in API_MAP through a public constructor taking a Context; an unknown
	 * name or a failed constructor throws IllegalStateException, which propagates out of
	 * initSubApi and onCreate.
	 */
	private SubApi createSubApi(String name) {
		Exception err = null;

		final Class<? extends SubApi> clsz = getApiClass(this, name);
		if (clsz == null) {
			throw new IllegalStateException("Can't find subApi class in Map:"
					+ name);
		}
		SubApi excuted = null;
		try {
			Constructor<? extends SubApi> co = clsz
					.getConstructor(Context.class);
			excuted = co.newInstance(this);
		} catch (Exception e) {
			Log.w(LOG_TAG, "CreateSubApi", e);
			err = e;
		}

		if (excuted == null) {
			throw new IllegalStateException("Create name is " + name
					+ (String.format(" Failed create subApi by: public %s(SytarexService service)", clsz.getSimpleName())),
					err);
		}
		return excuted;
	}

	/**
	 * Reads mApiThread under the same monitor onCreate and onDestroy use; returns null before
	 * onCreate or after onDestroy.
	 */
	public final Looper getApiLooper() {
		final HandlerThread thread;
		synchronized (SytarexService.this) {
			thread = mApiThread;
		}
		if (thread == null) {
			return null;
		} else {
			return thread.getLooper();
		}
	}

	private ISytarexService createSubService(String name) {
		Exception err = null;
		
		// getServiceClass merges the config into SERVICE_MAP before the lookup; a name missing
		// from both throws.
		final Class<? extends ISytarexService> clsz = getServiceClass(this, name);
		if (clsz == null) {
			throw new IllegalStateException("Can't find subservice class in Map:"+ name);
		}
		
		ISytarexService excuted = null;
		try {
			// Each sub-service class needs a public constructor that takes an SytarexService. A
			// failure throws and aborts onCreate.
			final Constructor<? extends ISytarexService> co = clsz.getConstructor(SytarexService.class);
			excuted = co.newInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
			err = e;
		}
		
		if (excuted == null) {
			throw new IllegalStateException(
					String.format("Failed create subservice by: public %s(SytarexService service)",
							clsz.getSimpleName()), err);
		}
		return excuted;
	}

	/**
	 * Makes onCreate and onDestroy each run their work once per cycle; dispatchEvent drops events
	 * while this is false.
	 */
	private boolean mInitialized = false;
	/**
	 * Counts binds made with the bindServiceManager action; while positive, needKeepService
	 * returns -1 and doTryStop never stops the service.
	 */
	private int mServiceBindCount = 0;
	
	private SharedPreferences mPreferences;
	private ServiceManager mServiceManager;
	private final ArrayList<String> mLoadedServices;
	private final HashMap<String, ISytarexService> mSubServices;
	/**
	 * One receiver per action string; registerActionListener keeps the first and ignores later
	 * claims.
	 */
	private final HashMap<String, ISytarexService> mActionMap;
	/**
	 * Receivers per event action in registration order; being a set, registering the same service
	 * twice still delivers once.
	 */
	private final HashMap<String, Set<ISytarexService>> mEventMap;

	private MainHandler mCommonHandler;
	
	private HandlerThread mApiThread;
	private Handler mApiHandler;
	private IAuthExpiredListener mAuthExpiredListener;

    public static class UnavailableNetworkException extends Exception {
    	
		private static final long serialVersionUID = 6930234327989689675L;

		public UnavailableNetworkException() {
            super();
        }

        public UnavailableNetworkException(String str) {
            super(str);
        }

        public UnavailableNetworkException(String str, Throwable cause) {
            super(str, cause);
        }

        public UnavailableNetworkException(Throwable cause) {
            super(cause);
        }
    }

	public SytarexService() {
		mLoadedServices = new ArrayList<String>();
		mSubServices = new HashMap<String, ISytarexService>();
		mActionMap = new HashMap<String, ISytarexService>();
		mEventMap = new HashMap<String, Set<ISytarexService>>();
	}
	
	public IOrbitService getOrbitService(){
		return (IOrbitService) getSubService("orbit_service");
	}
	
	public SytarexApi getSytarexApi(){
		return (SytarexApi)getSytarexApi("base_api");
	}
	
	/**
	 * Unknown or unloaded names fall back to the base_api instance, so a caller asking for an
	 * absent API receives the base one.
	 */
	public SubApi getSytarexApi(String name) {
		SubApi api = LOADED_API_MAP.get(name);
		if (api == null) {
			api = LOADED_API_MAP.get("base_api");
		}
		return api;
	}
	
	public CustomApi getCustomApi() {
		return (CustomApi) getSytarexApi("custion_api");
	}
	
	/**
	 * The cast is unchecked, so a wrong type parameter surfaces as ClassCastException at the
	 * caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ISytarexService> T getSubService(String name) {
		return (T) mSubServices.get(name);
	}

	/**
	 * 子系统的状态
	 *
	 * @return -1 表示一直保持运行. 
	 * 			>0 表示运行到指定时间为止. 
	 * 			=0 表示没必要运行了
	 * 			-2 表示不需要在head的时候主动关闭IntviuService
	 */
	@Override
	public long needKeepService() {
		if (mServiceBindCount > 0) {
			return -1;
		}

		// -2 is a sentinel: the loop keeps the largest value, any -1 ends it at once, and if
		// nothing exceeded -2 (no sub-services, or all returned -2) the result is 0, meaning stop.
		// Example: 0, 3000 and -2 give 3000; adding a -1 gives -1.
		long maxKeepService = -2;
		try {
			final Iterator<ISytarexService> subItr = mSubServices.values().iterator();
			while (subItr.hasNext()) {
				final long keeped = subItr.next().needKeepService();
				if (keeped == -1) {
					maxKeepService = -1;
					break;
				}
				maxKeepService = Math.max(maxKeepService, keeped);
			}
			if (maxKeepService == -2) {
				return 0;
			}
			return maxKeepService;
		} catch (Exception e) {
			return maxKeepService;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		IBinder binder = null;
		final String action = intent.getAction();
		if (TextUtils.equals(action, "bindServiceManager")
				&& mServiceManager != null) {
			mServiceBindCount++;
			binder = getBinder();
		}
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		if (mInitialized) {
			return;
		}
		mInitialized = true;
		
		// The API thread starts before any sub-API or sub-service is built, so getApiLooper
		// already returns a looper inside their constructors.
		synchronized (this) {
			mApiThread = new HandlerThread("Api common Thread");
			mApiThread.start();
			mApiHandler = new Handler(mApiThread.getLooper());
		}

		// 加载config服务列表
		final HashMap<String, Class<? extends ISytarexService>> cfgMap = ConfigFactory.getConfig(this).getRequireServices();
		// Config entries are merged into the static SERVICE_MAP and replace built-in classes with
		// the same key.
		if (cfgMap != null) {
			SERVICE_MAP.putAll(cfgMap);
		}

		// Order matters: the watchdog handler and ServiceManager must exist before sub-services
		// are built and added, and the event system before initSubService queues EVENT_START.
		sMNRHandler = new ANRHandler();
		mServiceManager = new ServiceManager(this);
		mPreferences = getSharedPreferences("sytarexService_perference", MODE_PRIVATE);
		initEventSystem();
		registerSelfAction();
		initSubApi();
		initSubService();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (!mInitialized){
			return;
		}
		mInitialized = false;

		synchronized (this) {
			if (mApiHandler != null) {
				final Looper looper = mApiHandler.getLooper();
				if (looper != null) {
					looper.quit();
				}
				mApiHandler = null;
				mApiThread = null;
			}
		}
		
		// The event handler is gone before sub-services are destroyed, so events they send from
		// onDestroy only reach sendEvent's stopped-service warning.
		destroyEventSystem();
		destroySubService();
		mServiceManager = null;
		mServiceBindCount = 0;
		
		final Intent notif = new Intent();
		notif.setAction(ConnectivityManager.CONNECTIVITY_ACTION);
		notif.addCategory(Intent.CATEGORY_DEFAULT);
		sendBroadcast(notif);
		
		Toast.makeText(this, "-------------------------------------------", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Schedules the usual delayed stop check instead of stopping at once, so bindings or
		// sub-services can still keep the service alive.
		tryStop();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null){
			tryStop();
		} else {
			boolean result = false;
			// The intent is queued to the event thread; with no handler or a failed send, as after
			// its looper quits, the action is dispatched right here on the calling thread.
			if (mCommonHandler != null) {
				final Message msg = mCommonHandler.obtainMessage(MSG_RECEIVE_ACTION, intent);
				result = mCommonHandler.sendMessage(msg);
			}
			
			if (!result) {
				Log.w(LOG_TAG, "Failed send Action by handler.");
				dispatchAction(intent);
			}
		}
		super.onStart(intent, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		final String action = intent.getAction();
		if (TextUtils.equals(action, "bindServiceManager")
				&& mServiceManager != null) {
			mServiceBindCount--;
			// The <= test also covers a count pushed below zero; when no binding remains,
			// foreground state is dropped and a stop check scheduled.
			if (mServiceBindCount <= 0){
				setForegroundCompat(false, null);
				tryStop();
			}
		}
		return super.onUnbind(intent);
	}

	public String getCID() {
		String cid = mPreferences.getString("CID", null);
		// An empty stored value counts as missing, so the device id is read and saved again on the
		// next call.
		if (TextUtils.isEmpty(cid)) {
			cid = ConstInfo.getValue(this, ConstInfo.ConstKey.DEVICE_ID);
			mPreferences.edit().putString("CID", cid).commit();
		}
		return cid;
	}
	
	/**
	 * 获取ServiceManager的Binder对象.
	 */
	public IBinder getBinder() {
		// Throws NullPointerException when mServiceManager is null, that is before onCreate or
		// after onDestroy.
		return mServiceManager.getNative();
	}

	/**
	 * 注册一个用来接收Action的接口
	 */
	public void registerActionListener(String action, ISytarexService service) {
		// Empty actions are ignored. First registration wins: a later claim on the same action
		// only logs the current holder's class.
		if (TextUtils.isEmpty(action)){
			return;
		}
		ISytarexService hodl = mActionMap.get(action);
		if (hodl != null){
			Log.w(LOG_TAG, "Service action is hold by service"+hodl.getClass());
		} else {
			mActionMap.put(action, service);
		}
	}
	
	/**
	 * 取消注册一个Action的Event.
	 * @param action
	 */
	public void unregisterActionListener(String action){
		// Removes whichever service holds the action, regardless of who calls.
		mActionMap.remove(action);
	}

	/**
	 * 注册一个用来接收Evetn的接口
	 */
	public void registerEventListener(String event, ISytarexService service) {
		Set<ISytarexService> svs = mEventMap.get(event);
		if (svs == null){
			svs = new LinkedHashSet<ISytarexService>();
			mEventMap.put(event, svs);
		}
		svs.add(service);
	}

	/**
	 * 取消注册一个接收Event的接口
	 */
	public void unregisterEventListener(String event, ISytarexService service) {
		Set<ISytarexService> svs = mEventMap.get(event);
		if (svs != null){
			svs.remove(service);
		}
	}
	
	/**
	 * 生成一个指定的发出者的事件.
	 */
	public void sendEmptyEvent(ISytarexService sender, String event){
		if (TextUtils.isEmpty(event)){
			return;
		}
		sendEvent(sender, new Intent(event));
	}

	/**
	 * 生成一个指定发出者的事件.
	 */
	public void sendEvent(ISytarexService sender, final Intent event) {
		// A null sender or event is ignored. Delivery is always queued, never inline, so listeners
		// run later on the event thread in send order.
		if (sender == null || event == null){
			return;
		}
		
		if (mCommonHandler == null){
			Log.w(LOG_TAG, "SytarexService has been stoped.");
		} else {
			// Without component or action no receiver could match, so the event is logged with a
			// stack trace showing the caller and dropped.
			if (event.getComponent() == null && TextUtils.isEmpty(event.getAction())) {
				Log.e(LOG_TAG, "An event without action & component has been sent by "+sender.getClass().getName(), new Exception());
			} else {
				final Message msg = mCommonHandler.obtainMessage(MSG_SEND_EVENT, sender);
				final Bundle data = new Bundle();
				data.putParcelable(EXTRA_INTENT, event);
				msg.setData(data);
				msg.sendToTarget();
			}
		}
	}

    /**
     * 在当前线程内同步分发事件.
     * 不能在主线程中调用.
     */
	public void syncSendEvent(ISytarexService sender, Intent event) {
		if (event != null) {
	        // Only the main looper is refused; any other thread, including the event thread
	        // itself, delivers through dispatchEvent before returning.
	        final Looper looper = Looper.myLooper();
	        final Looper mainLooper = Looper.getMainLooper();
	        if (looper == mainLooper){
	        	throw new IllegalStateException("Not enable send an event in sync mode.");
	        } else {
	        	dispatchEvent(sender, event);
	        }
		}
	}
	
	/**
	 * 执行TryStop方法
	 *
	 */
	private void tryStop() {
		// Default grace period of 2000 ms before checking whether the service may stop.
		tryStop(2000);
	}

	/**
	 * 延迟执行Stop事件.
	 */
	private void tryStop(long delayTime) {
		// When the handler is missing or postDelayed fails, the check runs immediately on the
		// calling thread.
		boolean result = true;
		if (mCommonHandler != null) {
			final Runnable action = new Runnable() {
				@Override
				public void run() {
					doTryStop();
				}
			};
			result = !mCommonHandler.postDelayed(action, delayTime);
		}
		if (result) {
			doTryStop();
		}
	}

	/**
	 * Negative means keep running with no further checks, 0 stops the service, and a positive
	 * value reschedules 2000 ms beyond it; for example 3000 leads to another check in 5000 ms.
	 */
	private void doTryStop() {
		long delayTime = needKeepService();
		Log.d(LOG_TAG, "doTryStop(): " + delayTime);
		if (delayTime < 0) {
			return;
		} else if (delayTime == 0) {
			stopSelf();
		} else {
			tryStop(2000 + delayTime);
		}
	}

	/**
	 * 接收Action, 转换为对应的Event.
	 */
	@Override
	public void onReceiveAction(Intent action) {
		// The same intent object is reused: its action replaced by an internal event, the original
		// kept under EXTRA_ORG_ACTION, and its component cleared so dispatchEvent routes it by
		// action to every listener.
		final String actionText = action.getAction();
		if (TextUtils.equals(actionText, ConnectivityManager.CONNECTIVITY_ACTION)) {
			action.setAction(EVENT_NET_CHANGED);
			action.putExtra(EXTRA_ORG_ACTION, actionText);
			action.setComponent(null);
			sendEvent(this, action);
		}
		
		// Compares the saved actionText, not the intent's action rewritten just above, so the two
		// branches stay independent.
		if (TextUtils.equals(actionText, Intent.ACTION_MEDIA_MOUNTED)
				|| TextUtils.equals(actionText, Intent.ACTION_MEDIA_EJECT)) {
			action.setAction(EVENT_MOUNTED_STATE_CHANGED);
			action.putExtra(EXTRA_ORG_ACTION, actionText);
			action.setComponent(null);
			sendEvent(this, action);
		}
	}
	
	/**
	 * Claims the system actions before any sub-service exists, so under first-registration-wins no
	 * sub-service can take them over.
	 */
	private void registerSelfAction(){
		registerActionListener(ConnectivityManager.CONNECTIVITY_ACTION, this);
		
		registerActionListener(Intent.ACTION_MEDIA_MOUNTED, this);
		registerActionListener(Intent.ACTION_MEDIA_EJECT, this);
		
		registerEventListener(EVENT_START, this);
		registerEventListener(EVENT_TRY_STOP, this);
	}

	/**
	 * An action with no string or no registered receiver goes to this service's onReceiveAction,
	 * which ignores anything it does not translate; EXTRA_TRY_STOP defaults to true, so each
	 * action is followed by a delayed stop check.
	 */
	private void dispatchAction(Intent action) {
		final String actionText = action.getAction();
		final boolean autoStop = action.getBooleanExtra(EXTRA_TRY_STOP, true);
		
		ISytarexService service = null;
		if (!TextUtils.isEmpty(actionText)) {
			service = mActionMap.get(actionText);
		}
		if (service == null){
			service = this;
		}
		
		// The watchdog records the receiver's class and is cancelled once the call returns or
		// throws, since throwables are caught and logged.
		final int id = startMNRMoniter(TYPE_ACTION, null, action, service.getClass());
		try {
			service.onReceiveAction(action);
		} catch (Throwable e) {
			Log.e(LOG_TAG, "Exception in onReceiveAction() on service:"+ service.getClass(), e);
		}
		stopMNRMoniter(id);
		
		if (autoStop) {
			tryStop();
		}
	}
	
	private void dispatchEvent(ISytarexService sender, Intent event) {
		// Events reaching here after onDestroy are dropped.
		if (!mInitialized){
			Log.w(LOG_TAG, "Service has been stoped. Discard event: "+ event);
			return;
		}
		
		final ComponentName component = event.getComponent();
		final boolean needMNR = !event.getBooleanExtra(EXTRA_NO_MNR, false);
		// A receipt through onEventSent goes out only when the event sets EXTRA_HAS_RESULT and has
		// a sender.
		final boolean hasSender = sender != null && event.getBooleanExtra(EXTRA_HAS_RESULT, false);
		
		// A component targets one sub-service: other packages are dropped, and the class name must
		// equal a loaded sub-service's class name; with no match nobody receives it, yet the
		// sender still gets its receipt.
		if (component != null){
			final String pkgName = component.getPackageName();
			if (!TextUtils.equals(pkgName, getPackageName())){
				return;
			}
			final String clsName = component.getClassName();
			
			ISytarexService target = null;
			final Iterator<ISytarexService> subItr = mSubServices.values().iterator();
			
			while (subItr.hasNext()){
				final ISytarexService service = subItr.next();
				if (!TextUtils.equals(service.getClass().getName(), clsName)){
					continue;
				}
				target = service;
				break;
			}
			
			int id = INVALID_MNR_ID;
			if (target != null){
				if (needMNR){
					id = startMNRMoniter(TYPE_EVENT, null, event, clsName);
				}
				try {
					target.onReceiveEvent(sender, event);
				} catch (Throwable e) {
					Log.e(LOG_TAG, "Exception in onReceiveEvent() on service:"+ clsName, e);
				}
				if (needMNR){
					stopMNRMoniter(id);
				}
			}
			if (hasSender){
				sender.onEventSent(event);
			}
			
		} else {
			final String action = event.getAction();
			if (TextUtils.isEmpty(action)){
				Log.w(LOG_TAG, "Event not special define action or component. event: "
								+event+", Sender: "+sender.getClass().getName());
				return;
			}
			
			// An action with no listener set delivers nothing and, unlike the component path,
			// sends no receipt.
			final Set<ISytarexService> services = mEventMap.get(action);
			if (services != null) {
				// 复制一份, 防止分发过程中监听集合被修改.
				final LinkedHashSet<ISytarexService> copy = new LinkedHashSet<ISytarexService>(services);
				final Iterator<ISytarexService> itr = copy.iterator();
				while (itr.hasNext()) {
					final ISytarexService service = itr.next();
					
					int id = INVALID_MNR_ID;
					if (needMNR){
						id = startMNRMoniter(TYPE_EVENT, null, event, service.getClass());
					}
					try {
						service.onReceiveEvent(sender, event);
					} catch (Throwable e) {
						Log.e(LOG_TAG, "Exception in onReceiveEvent() on service:"+ service.getClass(), e);
					}
					if (needMNR){
						stopMNRMoniter(id);
					}
				}
				
				if (hasSender){
					sender.onEventSent(event);
				}
			}
		}
	}
	
	/**
	 * Returns INVALID_MNR_ID when no watchdog handler exists, making stopMNRMoniter a no-op;
	 * otherwise the id doubles as the message's what so removeMessages cancels exactly this
	 * record.
	 */
	private static int startMNRMoniter(int type, CommonHandler handler, Intent intent, Object obj){
		int mnrId = INVALID_MNR_ID;
		final ANRHandler mnr = sMNRHandler;
		if (mnr != null){
			if (type != TYPE_EVENT && type != TYPE_ACTION){
				type = TYPE_CUSTOM;
			}
			final int nextId;
			// One static counter under a class lock, as the event thread and fallback dispatch on
			// the calling thread can both arm watchdogs. Past Integer.MAX_VALUE the increment
			// wraps to Integer.MIN_VALUE, and -1 is skipped to 0 so no armed id equals
			// INVALID_MNR_ID.
			synchronized (MNRRecoder.class) {
				sMNRid++;
				if (sMNRid == INVALID_MNR_ID){
					sMNRid = 0;
				}
				nextId = sMNRid;
			}
			Message msg = mnr.obtainMessage(nextId, new MNRRecoder(type, handler, intent, obj));
			mnr.sendMessageDelayed(msg, MNR_DUR);
			mnrId = nextId;
		}
		return mnrId;
	}
	
	/**
	 * Removing by what cancels the pending warning; if it already fired, nothing happens.
	 */
	private static void stopMNRMoniter(int id){
		if (id != INVALID_MNR_ID){
			final ANRHandler mnr = sMNRHandler;
			if (mnr != null){
				mnr.removeMessages(id);
			}
		}
	}

	@Override
	public void onEventSent(Intent event){
		// do nothing
	}
	
	@Override
	public void onReceiveEvent(ISytarexService sender, Intent event) {
		// Only EVENT_START sent by this service calls onStart on each loaded sub-service, in load
		// order; other events are ignored.
		if (sender == this){
			String action = event.getAction();
			if (TextUtils.equals(EVENT_START, action)){
				for (String name : mLoadedServices) {
					final ISytarexService service = mSubServices.get(name);
					if (service != null) {
						service.onStart();
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		
	}

	/**
	 * Each lookup re-reads the config and merges it into the static map, so config entries
	 * override built-in classes with the same key.
	 */
	private static Class<? extends ISytarexService> getServiceClass(Context context, String name) {
		final HashMap<String, Class<? extends ISytarexService>> cfg = ConfigFactory.getConfig(context).getRequireServices();
		SERVICE_MAP.putAll(cfg);
		return SERVICE_MAP.get(name);
	}
	
	private static Class<? extends SubApi> getApiClass(Context context, String name) {
		return API_MAP.get(name);
	}
	
	/**
	 * 获取外部存储上的根目录.
	 */
	public String getStorateRoot() {
		// Creates the folder under external storage on first use and returns its absolute path
		// either way.
		File root = new File(Environment.getExternalStorageDirectory(), "sytarex");
		root.mkdirs();
		return root.getAbsolutePath();
	}

	public static HashSet<String> getRequireServices(Context context) {
		final HashMap<String, Class<? extends ISytarexService>> cfg = ConfigFactory.getConfig(context).getRequireServices();
		// The union of built-in and config names, read without needing any service instance to
		// have run onCreate.
		HashSet<String> remain = new HashSet<String>(SERVICE_MAP.keySet());
		remain.addAll(cfg.keySet());
		return remain;
	}

	/**
	 * 根据子系统Service 搜索它推荐的子系统这个子系统的IntviuProvider
	 */
	@SuppressWarnings("unchecked")
	public static Collection<AbsSubProvider<SytarexProvider>> getSubProvider(String name, SytarexProvider paragma, String from) {
		// Resolves the service class and calls its static createProvider(SytarexProvider, String)
		// by reflection with a null receiver; an empty name or a class without that method yields
		// null, and an unknown name throws.
		if (TextUtils.isEmpty(name)){
			return null;
		}
		final Class<? extends ISytarexService> serviceClass = getServiceClass(paragma.getContext(), name);
		if (serviceClass == null) {
			throw new IllegalStateException("Miss required subservices in map:"+ name);
		}

		try {
			final Method method = serviceClass.getMethod("createProvider", SytarexProvider.class, String.class);
			return (Collection<AbsSubProvider<SytarexProvider>>) 
							method.invoke(null, paragma, from);
		} catch (NoSuchMethodException e) {
			Log.v(LOG_TAG, "Not found createProvider(KssProvicer, String) in service: "+ name);
		} catch (Exception e2) {
			Log.w(LOG_TAG, "Failed call createProvider(KssProvicer, String) in service: "+ name , e2);
		}
		return null;
	}

	/**
	 * Class-level lock makes concurrent handler constructors share one thread;
	 * HandlerThread.getLooper blocks until a newly started thread has prepared its looper.
	 */
	private static synchronized Looper getLooper(){
		HandlerThread thread = sCommonThread;
		if (thread == null || !thread.isAlive()) {
			thread = new HandlerThread("SytarexService Event thread");
			thread.setPriority(Thread.NORM_PRIORITY);
			thread.start();
			sCommonThread = thread;
		}
		return thread.getLooper();
	}
	
	private void initEventSystem(){
		// The handler is created once per instance; clearing mEventMap makes registrations start
		// afresh with registerSelfAction.
		if (mCommonHandler == null){
			mCommonHandler = new MainHandler();
		}
		mEventMap.clear();
	}
	
	private void destroyEventSystem(){
		if (mCommonHandler != null){
			// Quitting ends the shared event thread; clearing sCommonThread makes the next
			// getLooper call start a fresh one for a later instance's handlers.
			final Looper looper = mCommonHandler.getLooper();
			if (looper != null) {
				looper.quit();
			}
			mCommonHandler = null;
			
			sCommonThread = null;
		}
		mEventMap.clear();
	}
}
