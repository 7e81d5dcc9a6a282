package cn.sytarex.service.cache;

public interface OnLoadedListener<K, V> {
    void onLoaded(K request, V result);
}
