package cn.sytarex.service.provider;

public interface OnTaskCompleteListener {
    void onComplete(AbsSyncTask task, boolean success);
}
