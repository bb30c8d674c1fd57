/*
 * Wraps nine TextViews of the reportcardappcardlistcredit_item layout, held under a RelativeLayout
 * root. inflate creates the tree and passes its root to bind. bind finds code, name, r4 through r9
 * and rownum by id and builds an instance only when all are present, so each field is non-null. If
 * any view is missing, bind throws a NullPointerException naming the first absent id instead of
 * returning.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ReportcardappcardlistcreditItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout, and the object getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView r4;

  @NonNull
  public final TextView r5;

  @NonNull
  public final TextView r6;

  @NonNull
  public final TextView r7;

  @NonNull
  public final TextView r8;

  @NonNull
  public final TextView r9;

  @NonNull
  public final TextView rownum;

  /**
   * Private, so bind is the only caller, and every argument has already been checked for null.
   */
  private ReportcardappcardlistcreditItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView code, @NonNull TextView name, @NonNull TextView r4, @NonNull TextView r5,
      @NonNull TextView r6, @NonNull TextView r7, @NonNull TextView r8, @NonNull TextView r9,
      @NonNull TextView rownum) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
    this.r4 = r4;
    this.r5 = r5;
    this.r6 = r6;
    this.r7 = r7;
    this.r8 = r8;
    this.r9 = r9;
    this.rownum = rownum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportcardappcardlistcreditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportcardappcardlistcreditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the item's own root is returned, and parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.reportcardappcardlistcredit_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportcardappcardlistcreditItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup. For example, if r7 is absent, the five views before it
    // are found, the block breaks with id equal to R.id.r7, and r8, r9 and rownum are never
    // searched.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.r4;
      TextView r4 = ViewBindings.findChildViewById(rootView, id);
      if (r4 == null) {
        break missingId;
      }

      id = R.id.r5;
      TextView r5 = ViewBindings.findChildViewById(rootView, id);
      if (r5 == null) {
        break missingId;
      }

      id = R.id.r6;
      TextView r6 = ViewBindings.findChildViewById(rootView, id);
      if (r6 == null) {
        break missingId;
      }

      id = R.id.r7;
      TextView r7 = ViewBindings.findChildViewById(rootView, id);
      if (r7 == null) {
        break missingId;
      }

      id = R.id.r8;
      TextView r8 = ViewBindings.findChildViewById(rootView, id);
      if (r8 == null) {
        break missingId;
      }

      id = R.id.r9;
      TextView r9 = ViewBindings.findChildViewById(rootView, id);
      if (r9 == null) {
        break missingId;
      }

      id = R.id.rownum;
      TextView rownum = ViewBindings.findChildViewById(rootView, id);
      if (rownum == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeed. The cast needs the view given to bind to be a
      // RelativeLayout.
      return new ReportcardappcardlistcreditItemBinding((RelativeLayout) rootView, code, name, r4,
          r5, r6, r7, r8, r9, rownum);
    }
    // Reached only by a break. getResourceName turns the missing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
