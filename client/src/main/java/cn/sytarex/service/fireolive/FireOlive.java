/*
 * Keeps a websocket connection to a host whose URI carries the subclass's database name as a db
 * query parameter. Connecting, sending and disconnecting are queued as tasks on a looper executor,
 * so socket creation, writes and closing run in the order they were submitted. Socket callbacks
 * keep the open flag and forward connection, disconnection and send failures to the event
 * listener. Subclasses supply the database name, getAll and text message handling.
 */
package cn.sytarex.service.fireolive;

import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.websocket.SocketClient;
import cn.sytarex.websocket.SocketDraft;
import cn.sytarex.websocket.SocketListener;
import cn.sytarex.websocket.SocketStatus;
import cn.sytarex.service.SytarexApplication;
import cn.sytarex.support.LooperExecutor;

import java.net.URI;

public abstract class FireOlive extends SocketListener {
	private SocketClient mSocket;
	private URI mUri;
	private boolean mIsOpened = false;
	private boolean isDestroy = false;
	private LooperExecutor mExecutor;
	private IBaseFireOliveEvents iBaseFireObliveEvents;

	public FireOlive(String host, IBaseFireOliveEvents liveEvents) {
		mExecutor = new LooperExecutor();
		mExecutor.requestStart();
		this.iBaseFireObliveEvents = liveEvents;
		// getDBName runs during construction, before a subclass's own fields are set, and an empty
		// name throws.
		if (TextUtils.isEmpty(getDBName())) {
			throw new NullPointerException("DB name can not be empty");
		} else {

			mUri = URI.create(new StringBuilder(host).append("?db=")
					.append(getDBName()).toString());
		}
	}

	public void connect() {
		// disconnect stops the executor once the socket closes, so a later connect needs a new
		// one.
		if (!mExecutor.isAlive()) {
			mExecutor = new LooperExecutor();
			mExecutor.requestStart();
		}
		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					Log.e(FireOlive.class.getSimpleName(), "Sleep 200", e);
				}
				mSocket = new SocketClient();
				try {
					mSocket.connect(mUri, null, FireOlive.this,
							new SocketDraft());
				} catch (Exception e) {
					Log.e(FireOlive.class.getSimpleName(), "connect 200", e);
					// After the error is reported, the retry below re-enters connect and its 200
					// ms wait, so attempts repeat roughly every 5.2 seconds.
					SytarexApplication
							.getInstance()
							.getReporter()
							.reportError(e,
									"FireOlive connect error");
					// retry the connection after 5 seconds
					mExecutor.executeDelay(new Runnable() {
						
						@Override
						public void run() {
							connect();							
						}
					},5000L);
				}
			}
		});
	}

	public void disconnect() {
		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				Log.e(FireOlive.class.getSimpleName(), "FireOlvie disconnect");
				// Marks this close as requested, so onClose stops the executor instead of
				// reporting a disconnect.
				isDestroy = true;
				mSocket.close();
			}
		});
	}

	public boolean isConnected() {
		return mIsOpened;
	}

	public abstract void getAll();

	public abstract String getDBName();

	@Override
	public abstract void onTextMessage(String message);

	public void sendMessage(final String message) {
		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					mSocket.send(message);
				} catch (Exception e) {
					Log.e(FireOlive.class.getSimpleName(), "send message error", e);
					if (iBaseFireObliveEvents != null) {
						iBaseFireObliveEvents.OnSendFailed();
					}
				}
			}
		});
	}

	@Override
	public void onOpen() {
		mIsOpened = true;
		iBaseFireObliveEvents.OnConnected(this);
	}

	@Override
	public void onClose(SocketStatus.CloseReason reason, String description) {
		mIsOpened = false;
		if (!isDestroy) {
			if (iBaseFireObliveEvents != null) {
				iBaseFireObliveEvents.OnDisconnected();
			}
		}else{
			mExecutor.requestStop();
			// Cleared so that a later close not requested through disconnect is reported again.
			isDestroy = false;
		}
	}

	@Override
	public void onRawTextMessage(byte[] data) {

	}

	@Override
	public void onBinaryMessage(byte[] data) {

	}

	public IBaseFireOliveEvents getEventListenr() {
		return iBaseFireObliveEvents;
	}
}
