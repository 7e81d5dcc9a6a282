package com.caltabex.midi.helper;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.caltabex.midi.ui.view.CameraGuideView;
import com.caltabex.midi.ui.view.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Drives the back camera (android.hardware.Camera) for the ID-card screen: preview on the
 * CameraView, released on pause and reopened on resume, and one JPEG per takePhoto.
 */
public class CameraHelper implements SurfaceHolder.Callback {

    public interface OnTakePhotoListener {
        void takePhotoStart();

        void takePhotoSuccess(File file);

        void takePhotoError(Exception e);
    }

    private final CameraView cameraView;
    private Camera camera;
    private int cameraId = -1;
    private int rotation;
    private boolean surfaceReady;
    private boolean previewWanted;

    // The guide overlay needs nothing from the camera; it is taken for the callers' shape.
    public CameraHelper(CameraView cameraView, CameraGuideView guideView) {
        this.cameraView = cameraView;
        cameraView.getHolder().addCallback(this);
    }

    /** Opens the back camera (else the first one); false when there is none or it is in use. */
    public boolean open() {
        if (camera != null) {
            return true;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (cameraId < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }
                }
            }
            if (cameraId < 0) {
                return false;
            }
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            rotation = (info.orientation - displayDegrees() + 360) % 360;
            camera.setDisplayOrientation(rotation);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(rotation);
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    private int displayDegrees() {
        WindowManager wm = (WindowManager) cameraView.getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Starts the preview now, or as soon as the surface exists. */
    public void startPreview() {
        previewWanted = true;
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(cameraView.getHolder());
            cameraView.adjustDisplayRatio(camera, rotation);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (camera == null && open()) {
            startPreview();
        }
    }

    public void onPause() {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void takePhoto(File file, OnTakePhotoListener listener) {
        listener.takePhotoStart();
        if (camera == null) {
            listener.takePhotoError(null);
            return;
        }
        try {
            camera.takePicture(null, null, (data, cam) -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (Exception e) {
                    listener.takePhotoError(e);
                    return;
                }
                listener.takePhotoSuccess(file);
            });
        } catch (Exception e) {
            listener.takePhotoError(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
