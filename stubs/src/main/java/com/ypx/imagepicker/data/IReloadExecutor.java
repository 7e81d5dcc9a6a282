// Stand-in for YImagePicker's IReloadExecutor (com.ypx.imagepicker.data): the picker screen whose
// item clicks a presenter may intercept. Own code, written from the app's callers.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
}
