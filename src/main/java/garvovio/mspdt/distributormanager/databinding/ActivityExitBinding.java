package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garvovio.mspdt.distributormanager.R;

/**
 * A view binding class for the layout file "activity_exit.xml".
 * This class provides access to all the views in the layout and their associated Java-side fields.
 */
public final class ActivityExitBinding implements ViewBinding {
  /**
   * The root view of the layout file, which is a {@link RelativeLayout}.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Constructor for the {@link ActivityExitBinding} class.
   *
   * @param rootView The root view of the layout file.
   */
  private ActivityExitBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root view of the layout file.
   * @return The root view of the layout file.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new instance of {@link ActivityExitBinding} from the provided root view.
   * @param rootView The root view of the layout file.
   * @return A new instance of {@link ActivityExitBinding}.
   */
  @NonNull
  public static ActivityExitBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with an
    // exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // This layout binds no child views, so only the root is needed. A root that is not a
    // RelativeLayout fails here with a ClassCastException.
    return new ActivityExitBinding((RelativeLayout) rootView);
  }

  /**
   * Inflates the layout from the provided LayoutInflater and returns
   * an instance of {@link ActivityExitBinding} representing it.
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @return A new instance of {@link ActivityExitBinding}.
   */
  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout from the provided LayoutInflater and returns
   * an instance of {@link ActivityExitBinding} representing it.
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @param parent The parent view to which the layout should be attached.
   * @param attachToParent Whether or not the layout should be attached to the parent view.
   * @return A new instance of {@link ActivityExitBinding}.
   */
  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is done
    // separately so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
