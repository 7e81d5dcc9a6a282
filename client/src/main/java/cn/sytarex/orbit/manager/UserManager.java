/*
 * Keeps one process-wide current user in an enum singleton; reads and writes synchronize on a
 * private lock so threads see the latest value.
 */
package cn.sytarex.orbit.manager;

import cn.sytarex.sdk.model.User;

public enum UserManager {

    INSTANCE;

    private User user;

    private Object lock = new Object();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        synchronized (lock) {

            return user;
        }
    }

    public void setUser(User user) {

        synchronized (lock) {

            this.user = user;
        }
    }

}
