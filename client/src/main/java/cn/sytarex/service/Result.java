package cn.sytarex.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parcelable wrapper around one Bundle. The error, message and result each live under a fixed key,
 * and every setResult overload replaces the same result entry.
 */
public class Result implements Parcelable {
    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    private Bundle mBundle;

    private static final String KEY_ERROR = "error";

    private static final String KEY_RESULT_MESSAGE = "result_message";

    private static final String KEY_RESULT = "result";

    public Result() {
        mBundle = new Bundle();
    }

    private Result(Parcel source) {
        this.readFromParcel(source);
    }

    public Result(String json) {
        this();

    }

    private void readFromParcel(Parcel source) {
        mBundle = source.readBundle();
        // Sets the app class loader so that Parcelable or Serializable values of app classes can
        // be read back from the bundle.
        mBundle.setClassLoader(this.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public Throwable getError() {
        return (Throwable) mBundle.getSerializable(KEY_ERROR);
    }

    public String getMessage() {
        return mBundle.getString(KEY_RESULT_MESSAGE);
    }

    /**
     * The cast to T is unchecked, so a wrong T throws ClassCastException at the caller's
     * assignment. Returns null when no result was set.
     */
    public <T> T getResult() {
        try {
            return (T) mBundle.get(KEY_RESULT);
        } catch (ClassCastException e) {

        }
        return null;
    }

    public void setError(Throwable error) {
        mBundle.putSerializable(KEY_ERROR, error);
    }

    public void setMessage(String message) {
        mBundle.putString(KEY_RESULT_MESSAGE, message);
    }

    public void setResult(int result) {
        mBundle.putInt(KEY_RESULT, result);
    }

    public void setResult(long result) {
        mBundle.putLong(KEY_RESULT, result);
    }

    public void setResult(Parcelable result) {
        mBundle.putParcelable(KEY_RESULT, result);
    }

    public void setResult(Serializable result) {
        mBundle.putSerializable(KEY_RESULT, result);
    }

    public void setResult(String json) {
        mBundle.putString(KEY_RESULT, json);
    }

    public void setResult(ArrayList<? extends Serializable> list) {
        // The upcast selects the Serializable put; setResults stores strings as a string array
        // list instead.
        Serializable serializable = list;
        mBundle.putSerializable(KEY_RESULT, serializable);
    }

    public void setResults(ArrayList<String> list) {
        mBundle.putStringArrayList(KEY_RESULT, list);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mBundle);
    }
}
