package com.ralvarex.client;

import localserver.ClientServer;

/**
 * The local server on port 80, where the build's setting (the JVM's jdk.net.hosts.file) sends the host names the
 * app calls; one per test run.
 */
public final class TestServer {
    private static ClientServer server;

    private TestServer() {
    }

    public static synchronized ClientServer get() {
        if (server == null) {
            server = ClientServer.start(80);
        }
        return server;
    }
}
