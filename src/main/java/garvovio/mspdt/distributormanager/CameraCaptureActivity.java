/*
 * Captures one still photo from the default camera and hands its file name back to the caller.
 * When the preview surface is created, the camera is opened and configured and its preview
 * started. captureImage takes the picture, and pictureCallback writes the bytes to a new file,
 * restarts the preview, sets RESULT_OK with the name in the "result" extra and finishes. The field
 * camera is the handle that surfaceCreated sets, surfaceDestroyed releases, and captureImage and
 * refreshCamera use; it is null when opening failed or the surface is gone.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CameraCaptureActivity extends Activity implements SurfaceHolder.Callback {
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    CommonUtilities utilities;     Locale mylocale ;	  String treasurerCode;	SessionManager session;
    Camera.PictureCallback pictureCallback;
    Camera camera = null;

    private Camera mCamera;
    private CameraPreview mPreview;
    private Camera.PictureCallback mPicture;
    private ImageButton capture, switchCamera;
    private Context myContext;
    private LinearLayout cameraPreview;
    private boolean cameraFront = false;
    String capturedFileName = "";
    String tag = "DMG";

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none. It clears
     * cameraFront only when one is found.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;

    }

    /**
     * Same search for a front-facing camera; it sets cameraFront only on a match.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;


    }
    /**
     * The name is "IMG_", local time as yyyyMMdd_HHmmss, a number n, then ".png", placed in the
     * folder from CreatePicfolder("c"). n is nextInt(1000) plus nextInt(100), so 0 to 1098, and
     * the initial 10000 is always overwritten. Two captures in the same second therefore usually,
     * but not surely, get different names.
     */
    private static File getOutputMediaFile() {
        CommonUtilities util = new CommonUtilities();

        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(1000) + generator.nextInt(100);
        String fname = "IMG_" + (new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date())) + String.valueOf(n) + ".png" ;
        return new File(util.CreatePicfolder("c") + File.separator
                + fname);
    }
    /**
     * Nulling the field makes captureImage and refreshCamera treat the camera as closed.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    /**
     * Returns silently when no camera is open. Only the JPEG callback is passed, so the result
     * arrives later in pictureCallback.
     */
    public void captureImage(View v) throws IOException {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, pictureCallback);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mylocale = new Locale("en");
        Locale.setDefault(mylocale);

        // API 35 and newer use the activity_camera_capture35 layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setContentView(R.layout.activity_camera_capture);
        }else {
            setContentView(R.layout.activity_camera_capture35);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        myContext = this;
        utilities = new CommonUtilities();
        session = SessionManager.getInstance(this, this.getResources().getString(R.string.session_PREF_NAME));
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code),"");

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // This registration is what drives opening, reconfiguring and releasing the camera.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File pictureFile = getOutputMediaFile();
                try {
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }


                    // Reached only after the write and close succeed. Either exception clears the
                    // name, so on failure the caller still gets RESULT_OK but an empty "result".
                    capturedFileName = pictureFile.getName();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    capturedFileName = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    capturedFileName = "";
                } finally {
                }

                refreshCamera();

                Intent resultIntent = new Intent();

                resultIntent.putExtra("result", capturedFileName);

                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            }
        };
    }





    /**
     * Returns early when there is no surface. Errors from stopping or restarting the preview are
     * printed and swallowed, so the method does not throw.
     */
    public void refreshCamera() {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {camera.stopPreview();} catch (Exception e) {    e.printStackTrace();}

        // start preview again
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        refreshCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        120);

            }

				// Opening runs right after the asynchronous permission request, without waiting
				// for its answer. If it throws a RuntimeException, the error is logged and camera
				// stays null, which skips the configuration below.
				camera = Camera.open();

        } catch (RuntimeException e) {
            e.printStackTrace();
            System.err.println(e);
        }
        try {
			if(camera != null) {
				Camera.Parameters param;
				param = camera.getParameters();
				param.set("jpeg-quality", 70);
				param.setPictureFormat(ImageFormat.JPEG);

				List<Camera.Size> sizes = param.getSupportedPictureSizes();

				// use the middle entry of the supported picture sizes
				int sizeAt = sizes.size();
				// Five sizes give index (5 - 1) / 2 = 2, and four give (4 - 1) / 2 = 1, so an even
				// count takes the lower of the two middle entries.
				sizeAt = sizeAt - 1;
				sizeAt = sizeAt / 2;
				Camera.Size h1 = sizes.get(sizeAt);
				param.setPictureSize(h1.width, h1.height);


				List<String> focusModes = param.getSupportedFocusModes();
				if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				param.setColorEffect(Camera.Parameters.EFFECT_NONE);
				// Each of these settings is applied only when the camera supports it.
				List<String> antibanding = param.getSupportedAntibanding();
				if (antibanding != null && antibanding.contains(Camera.Parameters.ANTIBANDING_OFF))
					param.setAntibanding(Camera.Parameters.ANTIBANDING_OFF);

				List<String> whiteBalance = param.getSupportedWhiteBalance();
				if (whiteBalance != null && whiteBalance.contains(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT))
					param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
				// Flash is set off only when the camera reports a flash mode at all.
				if (param.getFlashMode() != null)
					param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				if (param.isZoomSupported())
					param.setZoom(0);

				// All settings take effect together here. If the camera rejects them, the preview
				// is not started and the exception is printed.
				camera.setParameters(param);
				if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					camera.setDisplayOrientation(90);
				} else {
					camera.setDisplayOrientation(0);
				}
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();

			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping and releasing before nulling frees the camera, and afterwards captureImage
		// returns early.
		if(camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}

    }

}
