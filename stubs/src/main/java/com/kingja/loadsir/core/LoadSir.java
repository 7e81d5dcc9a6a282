// Stand-in for LoadSir (com.kingja.loadsir): holds the registered state callbacks and wraps a
// target View in a LoadService. Own code, written from the callers.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private final List<Callback> callbacks;

    private LoadSir(Builder builder) {
        this.callbacks = new ArrayList<>(builder.callbacks);
    }

    /**
     * Wraps target (an android.view.View) so that state
     * pages can be shown in its place. The real content stays shown until a callback is shown.
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
