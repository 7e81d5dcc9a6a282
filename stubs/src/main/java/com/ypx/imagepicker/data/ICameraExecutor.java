// Stand-in for YImagePicker's ICameraExecutor (com.ypx.imagepicker.data): the picker screen whose
// camera cell a presenter may intercept. Own code, written from the app's callers.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
}
