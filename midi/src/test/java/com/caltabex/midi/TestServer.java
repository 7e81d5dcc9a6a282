package com.caltabex.midi;

import java.net.URI;

import localserver.MidiServer;

/** The local server at the address the build's setting (system property midi.baseApi) points the app at; one per test run. */
public final class TestServer {
    private static MidiServer server;

    private TestServer() {
    }

    public static synchronized MidiServer get() {
        if (server == null) {
            server = MidiServer.start(URI.create(System.getProperty("midi.baseApi")).getPort());
        }
        return server;
    }
}
