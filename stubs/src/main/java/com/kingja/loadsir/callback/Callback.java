// Stand-in for LoadSir's Callback (com.kingja.loadsir): one page state (loading, error, empty...)
// that LoadService shows in place of the real content. Own code, written from the app's callers.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** The layout resource of this state's page; LoadService inflates it into the wrapped area. */
    public abstract int onCreateView();

    /** Called when the user taps a state page, so the caller can load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
