/*
 * Ties the camera's life to the preview surface: surfaceCreated opens it and surfaceDestroyed
 * releases it, and a permission answer opens it if the surface already exists. Every preview frame
 * reaches onPreviewFrame, which lets at most one DecodeTask run at a time. The task tries the
 * frame as delivered and then turned a quarter, and hands any text to barcodeFound on the main
 * thread. Two flags carry the state between these steps: scanning says whether a result is still
 * wanted, and decoding says whether a task is running. All frames share the one MultiFormatReader.
 */
package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Barcode scanner that the product, sale and product-list screens open for a result. It decodes
 * the camera preview frames with zxing and, on the first code found, stores it in the session
 * under barcodefrom (where the callers read it) and returns RESULT_OK. The fab closes it without
 * a code, the toggle switches the torch, and the action button scans again.
 */
@SuppressWarnings("deprecation")
public class BarcodeScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    SessionManager session;
    SurfaceHolder surfaceHolder;
    Camera camera;
    TextView barcodeText;
    /**
     * Set when the camera opens and passed to every decode. Frames keep the camera's own size
     * whatever the display orientation is.
     */
    int previewWidth, previewHeight;
    /**
     * scanning goes false once a code is found and true again from the action button. decoding is
     * true from the moment a frame is handed to a DecodeTask until its onPostExecute runs.
     */
    boolean scanning = true, decoding = false;
    final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar is the action bar, so the window's own bar is left out.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.layout_scan);
        setSupportActionBar(toolbar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        // Back and the fab therefore return RESULT_CANCELED; only barcodeFound changes the result
        // to RESULT_OK.
        setResult(RESULT_CANCELED);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER makes zxing spend more time on each frame in exchange for accuracy.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        barcodeText = (TextView) findViewById(R.id.barcode_text);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        // The camera is opened only after this callback reports the surface, because the preview
        // needs a display to draw into.
        surfaceHolder.addCallback(this);

        ToggleButton flashToggle = (ToggleButton) findViewById(R.id.toggleButton);
        flashToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setTorch(isChecked);
            }
        });

        Button actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last code, arms scanning again and asks for one autofocus pass with
                // no callback. If autofocus fails, the error is logged under BS1 and scanning
                // stays armed.
                barcodeText.setText("");
                scanning = true;
                try {
                    if (camera != null) {
                        camera.autoFocus(null);
                    }
                } catch (RuntimeException e) {
                    AppController.getInstance().trackException(e, "BS1");
                }
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without a code, so the result stays RESULT_CANCELED.
                finish();
            }
        });

        // When permission is missing, openCamera returns early on its own check, and the camera is
        // opened from onRequestPermissionsResult instead. That handler does not check the request
        // code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 120);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the surface does not exist yet, surfaceCreated opens the camera later. If permission
        // was denied, the check inside openCamera stops it.
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            openCamera();
        }
    }

    void openCamera() {
        // Both surfaceCreated and the permission result call this method, so this guard keeps a
        // second call from opening the camera twice.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() returns null when the device has no back-facing camera, which is the
            // case handled just below.
            camera = Camera.open();
            if (camera == null) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nocamera), Toast.LENGTH_LONG).show();
                return;
            }
            Camera.Parameters param = camera.getParameters();
            List<String> focusModes = param.getSupportedFocusModes();
            // Continuous picture focus is set only where the camera supports it; otherwise the
            // camera keeps its default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(param);
            // The preview size is read after setParameters, so it matches the frames the camera
            // will deliver.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // In portrait the preview is turned 90 degrees to match the screen.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                camera.setDisplayOrientation(90);
            } else {
                camera.setDisplayOrientation(0);
            }
            camera.setPreviewDisplay(surfaceHolder);
            // Every frame is delivered here, and onPreviewFrame decides which ones to decode.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "BS2");
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        }
    }

    void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so that no frame reaches a
            // camera that has been released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting the field to null lets openCamera open the camera again when the surface
            // comes back.
            camera = null;
        }
    }

    void setTorch(boolean on) {
        try {
            if (camera != null) {
                Camera.Parameters param = camera.getParameters();
                List<String> flashModes = param.getSupportedFlashModes();
                // On a camera without torch mode the toggle changes nothing.
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    param.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(param);
                }
            }
        } catch (RuntimeException e) {
            AppController.getInstance().trackException(e, "BS3");
        }
    }

    /**
     * One frame at a time is decoded off the main thread; frames that come meanwhile are skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanning || decoding || data == null) {
            return;
        }
        // The flag is set before the task starts and cleared in onPostExecute, so frames that come
        // in between are dropped.
        decoding = true;
        new DecodeTask(previewWidth, previewHeight).execute(data);
    }

    private class DecodeTask extends AsyncTask<byte[], Void, String> {
        final int width, height;

        DecodeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected String doInBackground(byte[]... frames) {
            // Runs on a background thread with the width and height taken when the frame arrived.
            return decodeFrame(frames[0], width, height);
        }

        @Override
        protected void onPostExecute(String result) {
            // The flag is cleared even when no code was found, so the next frame can be taken. A
            // result that arrives after scanning went false is ignored.
            decoding = false;
            if (result != null && scanning) {
                barcodeFound(result);
            }
        }
    }

    /**
     * Decodes a preview frame (NV21: its first width*height bytes are the luminance) and returns
     * the code's text, or null when the frame holds none. A barcode held upright in front of a
     * phone in portrait lies across the landscape frame, so the frame is also tried turned a
     * quarter.
     */
    String decodeFrame(byte[] data, int width, int height) {
        String text = decodeLuminance(data, width, height);
        if (text == null) {
            // Only the luminance plane, width*height bytes, is rotated; the chroma bytes that
            // follow it are left out.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x and column height-1-y of an image that is height
                    // pixels wide, which turns it a quarter clockwise. With width 4 and height 2,
                    // pixel (0,0) goes to index 1, which is row 0, column 1.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height are swapped because the rotated image is height pixels wide and
            // width pixels tall.
            text = decodeLuminance(rotated, height, width);
        }
        return text;
    }

    String decodeLuminance(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame, and the last argument turns off horizontal
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } catch (IllegalArgumentException e) {
            AppController.getInstance().trackException(e, "BS4");
            return null;
        } finally {
            // The reader is reset after every attempt, so nothing from one frame carries over to
            // the next.
            reader.reset();
        }
    }

    /**
     * Hands the code back the way the callers read it: in the session under barcodefrom.
     */
    void barcodeFound(String code) {
        // Cleared first, so a task still running cannot report a second code.
        scanning = false;
        barcodeText.setText(code);
        // The code is stored before finish, so the calling screen finds it in the session when it
        // gets RESULT_OK.
        session.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom), code);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    /**
     * Size changes are ignored; the preview keeps the size and orientation set when the camera
     * opened.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
