// Stand-in for YImagePicker's ProgressSceneEnum (com.ypx.imagepicker.data): what the picker is busy
// with while the presenter's progress dialog shows. Own code, written from the app's callers.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
