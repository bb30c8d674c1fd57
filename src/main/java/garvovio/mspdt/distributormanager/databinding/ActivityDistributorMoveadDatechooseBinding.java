/*
 * Holds typed references to the views of the activity_distributor_movead_datechoose layout: a
 * LinearLayout root, two Buttons, an EditText, two TextViews and two RelativeLayouts. A caller
 * either uses an inflate overload, which builds the view tree and passes it to bind, or calls bind
 * directly on a tree it already has. bind looks up every child id in a fixed order and calls the
 * private constructor only after all of them are found, so an instance never has a null field. If
 * a view is missing, bind throws a NullPointerException that names the missing resource instead of
 * returning a partial binding.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityDistributorMoveadDatechooseBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind casts it to LinearLayout only after all
   * seven children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closebtnnmovead;

  @NonNull
  public final EditText datesearch;

  @NonNull
  public final TextView desrclabelhand;

  @NonNull
  public final RelativeLayout reMovead;

  @NonNull
  public final RelativeLayout reMovead2;

  @NonNull
  public final Button savebtnmovead;

  @NonNull
  public final TextView textViewmovead;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null.
   */
  private ActivityDistributorMoveadDatechooseBinding(@NonNull LinearLayout rootView,
      @NonNull Button closebtnnmovead, @NonNull EditText datesearch,
      @NonNull TextView desrclabelhand, @NonNull RelativeLayout reMovead,
      @NonNull RelativeLayout reMovead2, @NonNull Button savebtnmovead,
      @NonNull TextView textViewmovead) {
    this.rootView = rootView;
    this.closebtnnmovead = closebtnnmovead;
    this.datesearch = datesearch;
    this.desrclabelhand = desrclabelhand;
    this.reMovead = reMovead;
    this.reMovead2 = reMovead2;
    this.savebtnmovead = savebtnmovead;
    this.textViewmovead = textViewmovead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistributorMoveadDatechooseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the parent only supplies layout parameters,
   * and the root is then added by hand when asked. When attachToParent is true, parent must not be
   * null, because parent.addView would then throw.
   */
  @NonNull
  public static ActivityDistributorMoveadDatechooseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_distributor_movead_datechoose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributorMoveadDatechooseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed. For
    // example, if closebtnnmovead and datesearch are found but desrclabelhand is absent, the block
    // exits with id = R.id.desrclabelhand and the four later lookups never run.
    missingId: {
      id = R.id.closebtnnmovead;
      Button closebtnnmovead = ViewBindings.findChildViewById(rootView, id);
      if (closebtnnmovead == null) {
        break missingId;
      }

      id = R.id.datesearch;
      EditText datesearch = ViewBindings.findChildViewById(rootView, id);
      if (datesearch == null) {
        break missingId;
      }

      id = R.id.desrclabelhand;
      TextView desrclabelhand = ViewBindings.findChildViewById(rootView, id);
      if (desrclabelhand == null) {
        break missingId;
      }

      id = R.id.re_movead;
      RelativeLayout reMovead = ViewBindings.findChildViewById(rootView, id);
      if (reMovead == null) {
        break missingId;
      }

      id = R.id.re_movead2;
      RelativeLayout reMovead2 = ViewBindings.findChildViewById(rootView, id);
      if (reMovead2 == null) {
        break missingId;
      }

      id = R.id.savebtnmovead;
      Button savebtnmovead = ViewBindings.findChildViewById(rootView, id);
      if (savebtnmovead == null) {
        break missingId;
      }

      id = R.id.textViewmovead;
      TextView textViewmovead = ViewBindings.findChildViewById(rootView, id);
      if (textViewmovead == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups return views. The cast throws
      // ClassCastException if the tree passed to bind has a root other than a LinearLayout.
      return new ActivityDistributorMoveadDatechooseBinding((LinearLayout) rootView,
          closebtnnmovead, datesearch, desrclabelhand, reMovead, reMovead2, savebtnmovead,
          textViewmovead);
    }
    // getResourceName turns the numeric id into its package:type/name string so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
