/*
 * Wraps the view tree from R.layout.worknote, a LinearLayout root with an EditText, two Buttons, a
 * TextView and a ScrollView, in an object with one typed field per child. inflate builds the tree
 * and passes it to bind; bind can also wrap a view the caller already has. WorknotesetBinding
 * below declares the same fields and looks up the same ids but inflates R.layout.worknoteset.
 * Either class's bind therefore accepts any view whose tree holds these five ids under a
 * LinearLayout root.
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

public final class WorknoteBinding implements ViewBinding {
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

  private WorknoteBinding(@NonNull LinearLayout rootView, @NonNull EditText addnote,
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

  @NonNull
  public static WorknoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorknoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because with attaching on it would hand back parent rather
    // than the layout's root; the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.worknote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorknoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If closebtn is present but custname is absent, the break happens with id equal to
    // R.id.custname, and the distsrcollview and savebtn lookups never run.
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

      return new WorknoteBinding((LinearLayout) rootView, addnote, closebtn, custname,
          distsrcollview, savebtn);
    }
    // Converts the id left by the break into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
