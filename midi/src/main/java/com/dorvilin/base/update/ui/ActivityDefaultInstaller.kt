package com.dorvilin.base.update.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.FileProvider
import com.dorvilin.base.frame.ActivityStack
import java.io.File

/**
 * 打开系统安装界面安装apk（extras：apkFilePath、force）。
 * 强制更新时，从安装界面返回即退出应用；否则关闭本页。
 * Android 7.0起apk经FileProvider（authority为"包名.fileprovider"）交给安装器。
 */
class ActivityDefaultInstaller : Activity() {

    private var force = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        force = intent.getBooleanExtra("force", false)
        val file = File(intent.getStringExtra("apkFilePath") ?: "")
        if (!file.exists()) {
            finish()
            return
        }
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val install = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(install, REQUEST_INSTALL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_INSTALL && force) {
            ActivityStack.create().AppExit()
        }
        finish()
    }

    companion object {
        private const val REQUEST_INSTALL = 1001
    }
}
