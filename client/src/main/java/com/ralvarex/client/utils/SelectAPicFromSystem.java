package com.ralvarex.client.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvarex.client.base.utils.BaseUtils;

import java.io.File;

/**
 * 选头像：拍照（请求码100）或从相册选（200），再裁剪（10）。
 * 结果由调用的Activity在onActivityResult中处理。
 */
public class SelectAPicFromSystem {

	/** 与清单中FileProvider的authority一致 */
	private static final String AUTHORITY = "com.bigdata.MicServoir.provider";

	private final Context context;
	private final File cameraFile;
	private final File cropFile;

	public SelectAPicFromSystem(Context context) {
		this.context = context;
		File dir = BaseUtils.getAPPChaCheFile(context);
		cameraFile = new File(dir, "camera.jpg");
		cropFile = new File(dir, "crop.jpg");
	}

	/**
	 * 选择拍照或相册
	 */
	public void showDialog() {
		new AlertDialog.Builder(context)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							cameraFile.getParentFile().mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, UIUtils.getUriFromFile(context, AUTHORITY, cameraFile));
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							((Activity) context).startActivityForResult(intent, 100);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							((Activity) context).startActivityForResult(intent, 200);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 裁剪图片，结果写入裁剪文件
	 */
	public void startPhotoZoom(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		cropFile.delete();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", false);
		Uri outputUri = UIUtils.getUriFromFile(context, AUTHORITY, cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		((Activity) context).startActivityForResult(intent, 10);
	}

	/**
	 * 裁剪刚拍的照片
	 */
	public void startPhotoZoom(int aspectX, int aspectY, int outputX, int outputY) {
		startPhotoZoom(UIUtils.getUriFromFile(context, AUTHORITY, cameraFile), aspectX, aspectY, outputX, outputY);
	}

	/**
	 * 裁剪结果的文件Uri；没有裁剪结果时为null
	 */
	public Uri getCropUri() {
		return cropFile.exists() && cropFile.length() > 0 ? Uri.fromFile(cropFile) : null;
	}
}
