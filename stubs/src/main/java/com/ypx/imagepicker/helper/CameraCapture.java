// Part of the stand-in for YImagePicker (com.ypx.imagepicker): takes a photo through the device's
// camera app (ACTION_IMAGE_CAPTURE) and hands back the photo as a file of this app. A headless
// platform Fragment receives the camera's result, so any Activity can ask and no manifest entry
// is needed. Own code.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

@SuppressWarnings("deprecation")
public class CameraCapture extends Fragment {

    public interface Callback {
        /** photo is null when no photo was taken; error then says why (null: the user cancelled). */
        void onResult(File photo, String error);
    }

    private static final String TAG = "ypx.CameraCapture";
    private static final int REQUEST_CAPTURE = 0x1CA;

    private String imageName;
    private boolean keepInDCIM;
    private Callback callback;
    private Uri output;

    /** keepInDCIM: the photo also stays in the device's camera folder. */
    public static void capture(Activity activity, String imageName, boolean keepInDCIM, Callback callback) {
        CameraCapture fragment = new CameraCapture();
        fragment.imageName = imageName;
        fragment.keepInDCIM = keepInDCIM;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.start();
    }

    private void start() {
        String name = TextUtils.isEmpty(imageName) ? "IMG_" + System.currentTimeMillis() : imageName;
        if (!name.toLowerCase().endsWith(".jpg")) name += ".jpg";
        imageName = name;
        try {
            output = ImageFiles.newMediaEntry(getActivity(), name, "image/jpeg", true);
        } catch (RuntimeException e) {
            output = null;
        }
        if (output == null) {
            finish(null, "无法创建照片文件");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            deleteOutput();
            finish(null, "没有可用的相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            deleteOutput();
            finish(null, null);
            return;
        }
        try {
            File photo = new File(ImageFiles.dir(getActivity(), "camera"), imageName);
            ImageFiles.copy(getActivity(), output, photo);
            if (!keepInDCIM) deleteOutput();
            finish(photo, null);
        } catch (Exception e) {
            deleteOutput();
            finish(null, "照片保存失败");
        }
    }

    private void deleteOutput() {
        if (output == null || getActivity() == null) return;
        try {
            getActivity().getContentResolver().delete(output, null, null);
        } catch (RuntimeException ignored) {
            // Already gone.
        }
        output = null;
    }

    private void finish(File photo, String error) {
        Callback cb = callback;
        callback = null;
        if (isAdded()) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (cb != null) cb.onResult(photo, error);
    }
}
