package com.selrerio.fmm.personal;

import stub.server.AppServer;

/**
 * Test support: starts the stand-in backend (stubs/server) once per JVM, for the tests that reach it through
 * the app's own requests. The host names of the app resolve to it through stubs/hosts (surefire argLine).
 */
public final class TestServer {

	private TestServer() {
	}

	/** Starts the server on 127.0.0.1:80 and :443 unless it already runs in this JVM. */
	public static void start() {
		AppServer.start();
	}
}
