/*
 * Response model for an app upgrade check, with the upgrade details nested under data.
 */
package cn.sytarex.sdk.model;

import java.io.Serializable;

/**
 * app升级返回实体信息
 */
public class AppUpgradeInfo extends ResponseResult {

    public AppUpgradeDetail data;

    /**
     * An inner, non-static class, so each detail instance holds a reference to its enclosing
     * AppUpgradeInfo.
     */
    public class AppUpgradeDetail implements Serializable{
        public String url;
        public String description;
        public String version;
        public String version_code;
        public String md5;
        /**
         * The only numeric field; version_code is kept as a string.
         */
        public int update_level;

        @Override
        public String toString() {
            return "AppUpgradeDetail{" +
                    ", url='" + url + '\'' +
                    ", description='" + description + '\'' +
                    ", version_code='" + version_code + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", update_level='" + update_level + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Delegates to AppUpgradeDetail.toString and prints null when data is absent.
        return "AppUpgradeInfo{" +
                "data=" + data +
                '}';
    }
}
