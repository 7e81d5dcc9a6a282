package com.dorvilin.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dismiss() also works after the host has saved its state (e.g. from a
 * callback that arrives while the app is in the background) instead of throwing.
 */
public class FixDialogFragment extends DialogFragment {

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
