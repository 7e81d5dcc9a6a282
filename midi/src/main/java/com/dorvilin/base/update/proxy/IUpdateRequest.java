package com.dorvilin.base.update.proxy;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvilin.base.update.entity.VersionEntity;

/**
 * 一次更新检查；它本身也是发现新版本后的控制器
 */
public interface IUpdateRequest extends IUpdateVersionController {

    void start(Fragment fragment);

    void start(AppCompatActivity activity);

    IUpdateRequest setUpdateListener(IUpdateListener updateListener);

    @Nullable
    IUpdateListener getUpdateListener();

    void destroy();

    void startDownload(VersionEntity versionEntity);
}
