package cn.sytarex.service;

/**
 * Completion of a service action.
 */
public interface ICallback {
    void done(Result result);
}
