/*
 * Wraps the view tree from R.layout.worknoteset in an object with typed fields for its
 * LinearLayout root, an EditText, two Buttons, a TextView and a ScrollView. Its fields, ids and
 * lookup order match WorknoteBinding; only the layout that inflate creates differs. inflate always
 * builds the tree, optionally adds it to a parent, then returns bind's result. bind refuses to
 * build an instance unless all five children are found.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class WorknotesetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addnote;

  @NonNull
  public final Button closebtn;

  @NonNull
  public final TextView custname;

  @NonNull
  public final ScrollView distsrcollview;

  @NonNull
  public final Button savebtn;

  /**
   * Private, so callers cannot pass arbitrary views; bind supplies the five children it has just
   * found.
   */
  private WorknotesetBinding(@NonNull LinearLayout rootView, @NonNull EditText addnote,
      @NonNull Button closebtn, @NonNull TextView custname, @NonNull ScrollView distsrcollview,
      @NonNull Button savebtn) {
    this.rootView = rootView;
    this.addnote = addnote;
    this.closebtn = closebtn;
    this.custname = custname;
    this.distsrcollview = distsrcollview;
    this.savebtn = savebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and no attaching; the root then has no layout
   * parameters derived from a parent.
   */
  @NonNull
  public static WorknotesetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorknotesetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while refusing to attach lets the inflater build layout parameters for that
    // container and still return the layout's own root.
    View root = inflater.inflate(R.layout.worknoteset, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorknotesetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.addnote;
      EditText addnote = ViewBindings.findChildViewById(rootView, id);
      if (addnote == null) {
        break missingId;
      }

      id = R.id.closebtn;
      Button closebtn = ViewBindings.findChildViewById(rootView, id);
      if (closebtn == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.distsrcollview;
      ScrollView distsrcollview = ViewBindings.findChildViewById(rootView, id);
      if (distsrcollview == null) {
        break missingId;
      }

      id = R.id.savebtn;
      Button savebtn = ViewBindings.findChildViewById(rootView, id);
      if (savebtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // five lookups have already succeeded.
      return new WorknotesetBinding((LinearLayout) rootView, addnote, closebtn, custname,
          distsrcollview, savebtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
