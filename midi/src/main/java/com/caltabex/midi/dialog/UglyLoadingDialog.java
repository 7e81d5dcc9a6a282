package com.caltabex.midi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.caltabex.midi.databinding.DialogUglyLoadingBinding;
import com.dorvilin.base.frame.dialog.ILoadingDialog;

/**
 * The loading dialog of ActivityCommon and FragmentCommon: a spinner with a line of text
 * (dialog_ugly_loading). The caller sets the owner activity, which is read before dismiss.
 */
public class UglyLoadingDialog extends Dialog implements ILoadingDialog {
    private final DialogUglyLoadingBinding viewBinding;

    public UglyLoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewBinding = DialogUglyLoadingBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        setCanceledOnTouchOutside(false);
    }

    @Override
    public ILoadingDialog setText(String text) {
        viewBinding.tvText.setText(text);
        viewBinding.tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public ILoadingDialog setCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    /**
     * A plain dialog: the manager is not needed to show it.
     */
    @Override
    public void showDialog(FragmentManager manager) {
        show();
    }
}
