/*
 * Binds the activity_camera_capture35 layout to typed view fields: inflate builds the view tree
 * and passes its root to bind, which finds each required child by id and either returns a binding
 * or throws naming the first id it could not find. The root LinearLayout is also exposed as the
 * container field, and an instance holds nothing but these final references.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityCameraCapture35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout capture;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivityCameraCapture35Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout capture, @NonNull LinearLayout container,
      @NonNull ImageView imageView1, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.capture = capture;
    this.container = container;
    this.imageView1 = imageView1;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCapture35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCapture35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout parameters; the explicit
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_capture35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCapture35Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so breaking out leaves it on the first missing view: if
    // capture exists but imageView1 does not, the exception names imageView1 and surfaceView is
    // never searched.
    missingId: {
      id = R.id.capture;
      LinearLayout capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so container is the root itself cast to
      // LinearLayout, and container and getRoot() return the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ActivityCameraCapture35Binding((LinearLayout) rootView, capture, container,
          imageView1, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
