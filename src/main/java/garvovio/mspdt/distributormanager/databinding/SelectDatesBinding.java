/*
 * Binds the select_dates layout, whose LinearLayout root holds ten required children: two
 * EditTexts, three Buttons, two RelativeLayouts and three TextViews. The inflate overloads create
 * the view tree and pass it to bind. bind looks up each child by id in a fixed order and stops at
 * the first one missing, throwing a NullPointerException with that id's resource name. Once built,
 * an instance does not change: its public final fields give callers direct access to every child,
 * and getRoot returns the container.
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

public final class SelectDatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonweek;

  /**
   * The containers are bound like any other child, so removing dates or dates1 from the layout
   * makes bind fail even if no caller reads them.
   */
  @NonNull
  public final RelativeLayout dates;

  @NonNull
  public final RelativeLayout dates1;

  @NonNull
  public final EditText enddate;

  @NonNull
  public final Button isclose;

  @NonNull
  public final Button isupdate;

  @NonNull
  public final EditText startdate;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textline;

  /**
   * Private; the only caller is bind, which passes views it has already checked to be non-null.
   */
  private SelectDatesBinding(@NonNull LinearLayout rootView, @NonNull Button buttonweek,
      @NonNull RelativeLayout dates, @NonNull RelativeLayout dates1, @NonNull EditText enddate,
      @NonNull Button isclose, @NonNull Button isupdate, @NonNull EditText startdate,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textline) {
    this.rootView = rootView;
    this.buttonweek = buttonweek;
    this.dates = dates;
    this.dates1 = dates1;
    this.enddate = enddate;
    this.isclose = isclose;
    this.isupdate = isupdate;
    this.startdate = startdate;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textline = textline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself rather than parent, so bind
    // and the cast below work on the right view; parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.select_dates, parent, false);
    if (attachToParent) {
      // A null parent here throws whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDatesBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.buttonweek;
      Button buttonweek = ViewBindings.findChildViewById(rootView, id);
      if (buttonweek == null) {
        break missingId;
      }

      id = R.id.dates;
      RelativeLayout dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.dates1;
      RelativeLayout dates1 = ViewBindings.findChildViewById(rootView, id);
      if (dates1 == null) {
        break missingId;
      }

      // Example: if the layout lacks enddate, id keeps this value on the break, the six later
      // lookups are skipped, and the message names enddate.
      id = R.id.enddate;
      EditText enddate = ViewBindings.findChildViewById(rootView, id);
      if (enddate == null) {
        break missingId;
      }

      id = R.id.isclose;
      Button isclose = ViewBindings.findChildViewById(rootView, id);
      if (isclose == null) {
        break missingId;
      }

      id = R.id.isupdate;
      Button isupdate = ViewBindings.findChildViewById(rootView, id);
      if (isupdate == null) {
        break missingId;
      }

      id = R.id.startdate;
      EditText startdate = ViewBindings.findChildViewById(rootView, id);
      if (startdate == null) {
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

      id = R.id.textline;
      TextView textline = ViewBindings.findChildViewById(rootView, id);
      if (textline == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view; the cast requires the root of select_dates
      // to be a LinearLayout.
      return new SelectDatesBinding((LinearLayout) rootView, buttonweek, dates, dates1, enddate,
          isclose, isupdate, startdate, textView1, textView2, textline);
    }
    // Resolves the failing id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
