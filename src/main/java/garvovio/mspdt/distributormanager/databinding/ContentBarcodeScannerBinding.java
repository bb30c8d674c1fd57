/*
 * Holds typed references to the four views of the content_barcode_scanner layout under a
 * ConstraintLayout root: a text view, an action button, a SurfaceView and a ToggleButton. Both
 * inflate overloads end in bind, which finds each view by id and builds an instance only when all
 * four exist. Otherwise bind throws NullPointerException naming the first missing id.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ContentBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ToggleButton toggleButton;

  private ContentBarcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView barcodeText, @NonNull Button btnAction, @NonNull SurfaceView surfaceView,
      @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.barcodeText = barcodeText;
    this.btnAction = btnAction;
    this.surfaceView = surfaceView;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params for the root
    // while returning the inflated root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.content_barcode_scanner, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order barcode_text, btnAction, surface_view, toggleButton. id tracks the
    // current one, so the throw reports the first absent view.
    missingId: {
      id = R.id.barcode_text;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; given another view type, bind throws
      // ClassCastException here even after all four lookups succeed.
      return new ContentBarcodeScannerBinding((ConstraintLayout) rootView, barcodeText, btnAction,
          surfaceView, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
