/*
 * Supplies the API base URL.
 */
package com.caltabex.midi.http

/**
 * isTestApp() picks the branch on every invocation.
 */
val baseApiUrl: () -> String = {
    if (isTestApp()) {
        "http://app-server.example:8080/api/"
    } else {
        "http://app-server.example:8080/api/"
    }
}
