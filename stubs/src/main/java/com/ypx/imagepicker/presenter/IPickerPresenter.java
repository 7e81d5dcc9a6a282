// Stand-in for YImagePicker's IPickerPresenter (com.ypx.imagepicker.presenter): the app's hooks
// into the picker - image display, progress dialogs, UI config and click interceptors.
// Own code, written from the app's callers.
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

public interface IPickerPresenter {

    void displayImage(View imageView, ImageItem imageItem, int maxWidth, boolean isNeedDecodePath);

    PickerUiConfig getUiConfig(Context context);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum sceneEnum);

    void tip(Context context, String tip);

    void overMaxCountTip(Context context, int maxSelectCount);

    /** Returning true stops the picker's own handling of the click. */
    boolean interceptItemClick(Activity activity, ImageItem imageItem, ArrayList<ImageItem> selectImageList,
                               ArrayList<ImageItem> allImageList, BaseSelectConfig selectConfig,
                               PickerItemAdapter adapter, boolean isClickCheckBox, IReloadExecutor reloadExecutor);

    boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList);
}
