/*
 * Wraps the view tree from R.layout.trans_view_date in an object with one typed field per child: a
 * LinearLayout root holding two EditTexts, a Button, two RelativeLayouts and two TextViews.
 * Callers get an instance from inflate, which builds the tree and delegates to bind, or from bind
 * on a view they already have. bind checks the seven children in a fixed order and only then
 * builds the binding, so none of its fields is ever null.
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

public final class TransViewDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText avlagadate1;

  @NonNull
  public final EditText avlagadate2;

  @NonNull
  public final Button avlagasearchbtn;

  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private TransViewDateBinding(@NonNull LinearLayout rootView, @NonNull EditText avlagadate1,
      @NonNull EditText avlagadate2, @NonNull Button avlagasearchbtn,
      @NonNull RelativeLayout dates, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.avlagadate1 = avlagadate1;
    this.avlagadate2 = avlagadate2;
    this.avlagasearchbtn = avlagasearchbtn;
    this.dates = dates;
    this.relativeLayout2 = relativeLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater has no container to create layout parameters for, so layout_
   * attributes on the layout's own root are not turned into layout parameters.
   */
  @NonNull
  public static TransViewDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransViewDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root gets layout parameters generated for that container,
    // while attaching is left to the code below.
    View root = inflater.inflate(R.layout.trans_view_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransViewDateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // For example, if avlagadate1 and avlagadate2 exist but avlagasearchbtn does not, the break
    // leaves id equal to R.id.avlagasearchbtn, and the later four lookups are skipped.
    missingId: {
      id = R.id.avlagadate1;
      EditText avlagadate1 = ViewBindings.findChildViewById(rootView, id);
      if (avlagadate1 == null) {
        break missingId;
      }

      id = R.id.avlagadate2;
      EditText avlagadate2 = ViewBindings.findChildViewById(rootView, id);
      if (avlagadate2 == null) {
        break missingId;
      }

      id = R.id.avlagasearchbtn;
      Button avlagasearchbtn = ViewBindings.findChildViewById(rootView, id);
      if (avlagasearchbtn == null) {
        break missingId;
      }

      id = R.id.dates;
      RelativeLayout dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new TransViewDateBinding((LinearLayout) rootView, avlagadate1, avlagadate2,
          avlagasearchbtn, dates, relativeLayout2, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
