// Stand-in for LoadSir's Transport (com.kingja.loadsir): lets the caller fill a state page's view
// (texts, icons) before or while it is shown. Own code, written from the app's callers.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
