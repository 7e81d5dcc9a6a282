package com.dorvilin.ui.adapter.multi;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Destroys the adapter's providers when its lifecycle owner is destroyed.
 */
public class MultiTypeLifecycle implements LifecycleEventObserver {

    private final MultiTypeAdapter<?> mAdapter;

    public MultiTypeLifecycle(MultiTypeAdapter<?> adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            mAdapter.onDestroy();
        }
    }
}
