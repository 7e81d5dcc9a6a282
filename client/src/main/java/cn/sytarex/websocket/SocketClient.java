package cn.sytarex.websocket;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A websocket connection (OkHttp underneath). connect blocks until the handshake is done and
 * throws when it fails; after that the listener gets the messages and the close.
 */
public class SocketClient {
    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static OkHttpClient sClient;

    private WebSocket mWebSocket;

    public SocketClient() {
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public void connect(URI uri, Map<String, String> headers, final SocketListener listener, SocketDraft draft)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final CountDownLatch handshake = new CountDownLatch(1);
        final Throwable[] failure = new Throwable[1];
        mWebSocket = getClient().newWebSocket(builder.build(), new WebSocketListener() {
            private boolean opened;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened = true;
                handshake.countDown();
                listener.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onTextMessage(text);
                listener.onRawTextMessage(text.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                listener.onBinaryMessage(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code == 1005 ? 1000 : code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                listener.onClose(SocketStatus.CloseReason.NORMAL, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (opened) {
                    listener.onClose(SocketStatus.CloseReason.CONNECTION_LOST, String.valueOf(t.getMessage()));
                } else {
                    failure[0] = t;
                    handshake.countDown();
                }
            }
        });
        try {
            if (!handshake.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                mWebSocket.cancel();
                throw new IOException("Websocket handshake timed out: " + uri);
            }
        } catch (InterruptedException e) {
            mWebSocket.cancel();
            throw new IOException("Interrupted while connecting to " + uri, e);
        }
        if (failure[0] != null) {
            throw new IOException("Can't connect to " + uri, failure[0]);
        }
    }

    public void send(String message) throws IOException {
        if (mWebSocket == null || !mWebSocket.send(message)) {
            throw new IOException("Websocket is not open");
        }
    }

    public void close() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
        }
    }
}
