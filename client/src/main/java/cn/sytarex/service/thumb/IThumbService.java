package cn.sytarex.service.thumb;

import cn.sytarex.service.ICallback;

public interface IThumbService {
    void configNetwork(int syncNetwork, int normalNetwork);

    /**
     * Path of the cached thumbnail, or null when it is not cached.
     */
    String fetchThumb(String fileID);

    void loadThumb(String fileID, ICallback callback);
}
