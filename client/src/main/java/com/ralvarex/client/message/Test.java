/*
 * Groups an action, a path and a Chat message in private fields that have no getters.
 */
package com.ralvarex.client.message;

public class Test {

    private String action;
    private String path;
    private Chat message;

    public Test(String action, String path, Chat message) {
        this.action = action;
        this.path = path;
        this.message = message;
    }
}
