/*
 * A SurfaceView that previews a camera it is handed but does not release. Creating the surface
 * starts the preview. Each surface change calls refreshCamera, which stops the preview, reapplies
 * settings through setCamera, sets the orientation and starts again. Release is left to whoever
 * supplied the camera, since surfaceDestroyed does nothing.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	CommonUtilities utilities = new CommonUtilities();
	private SurfaceHolder mHolder;
	private Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;

		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}
	/**
	 * Stops the preview of the camera held so far, then swaps in camera, which must be non-null. A
	 * failed setPreviewDisplay is ignored, but startPreview is outside any try, so its failures
	 * reach the caller.
	 */
	public void refreshCamera(Camera camera) {
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // apply parameters and start preview with new settings
        setCamera(camera);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			mCamera.setDisplayOrientation(90);
		} else {
			mCamera.setDisplayOrientation(0);
		}

		try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (Exception e) {
        }

        mCamera.startPreview();

    }

	/**
	 * Auto focus is set without a support check, and antibanding and white balance are set
	 * whenever their current value is non-null. The passed camera then replaces mCamera.
	 */
	public void setCamera(Camera camera) {

		Camera.Parameters param;
		param = camera.getParameters();
		param.set("jpeg-quality", 70);
		param.setPictureFormat(ImageFormat.JPEG);
		List<Camera.Size> sizes  = param.getSupportedPictureSizes();

		// use the middle entry of the supported picture sizes
		int sizeAt = sizes.size();
		sizeAt = sizeAt - 1;
		sizeAt = sizeAt / 2;
		Camera.Size h1 = sizes.get(sizeAt);
		param.setPictureSize(h1.width, h1.height);


		param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		param.setColorEffect(Camera.Parameters.EFFECT_NONE);
		if(param.getAntibanding() !=null)
			param.setAntibanding(Camera.Parameters.ANTIBANDING_OFF);
		
		if(param.getWhiteBalance() !=null)
		    param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
		if(param.getFlashMode() !=null)
		    param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	    if(param.isZoomSupported())
	    	param.setZoom(0);
		camera.setParameters(param);
		
		mCamera = camera;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(mCamera !=null)
			{
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			}
		} catch (IOException e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		refreshCamera(mCamera);
	}

}
