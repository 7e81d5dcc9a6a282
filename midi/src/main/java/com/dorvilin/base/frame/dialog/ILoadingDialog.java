package com.dorvilin.base.frame.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * The loading dialog that ActivityFrame and FragmentFrame show while work runs.
 */
public interface ILoadingDialog {

    ILoadingDialog setText(String text);

    ILoadingDialog setCancel(boolean cancel);

    void showDialog(FragmentManager manager);

    void dismiss();
}
