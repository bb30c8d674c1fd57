/*
 * Binds the activity_report_customer_avlaga layout to typed fields, so callers reach its views
 * without their own findViewById calls. Callers either inflate the layout through one of the
 * inflate overloads, which then call bind, or hand an already inflated view straight to bind. bind
 * looks up every required id under the given root, and only when all are found does it call the
 * private constructor, which stores each view in a final field. The binding keeps no other state
 * and after creation only hands back the same view objects through its fields and getRoot.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Instances exist only through bind, so every public field is non-null and keeps pointing at the
 * same view for the life of the binding.
 */
public final class ActivityReportCustomerAvlagaBinding implements ViewBinding {
  /**
   * Top view of the layout; it is the same object stored in avlagamain, since bind fills both from
   * the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button avlagabackbt;

  @NonNull
  public final Button avlagaclearbt;

  @NonNull
  public final TextView avlagahasah;

  @NonNull
  public final TextView avlagaitem1;

  @NonNull
  public final TextView avlagaitem2;

  @NonNull
  public final TextView avlagaitem3;

  @NonNull
  public final TextView avlagaitem4;

  @NonNull
  public final TextView avlagaitem5;

  @NonNull
  public final TextView avlagalast;

  @NonNull
  public final ListView avlagalistview;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout avlagamain;

  @NonNull
  public final TextView avlaganemeh;

  @NonNull
  public final TextView avlagasumfirst;

  @NonNull
  public final TextView avlagasummary;

  @NonNull
  public final EditText avlgacustsearch;

  @NonNull
  public final TextView bdate;

  @NonNull
  public final TextView edate;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Button updatebutton;

  @NonNull
  public final TextView zuras;

  /**
   * Private so that bind is the only caller, which means every argument was found and type-checked
   * before it is stored.
   */
  private ActivityReportCustomerAvlagaBinding(@NonNull LinearLayout rootView,
      @NonNull Button avlagabackbt, @NonNull Button avlagaclearbt, @NonNull TextView avlagahasah,
      @NonNull TextView avlagaitem1, @NonNull TextView avlagaitem2, @NonNull TextView avlagaitem3,
      @NonNull TextView avlagaitem4, @NonNull TextView avlagaitem5, @NonNull TextView avlagalast,
      @NonNull ListView avlagalistview, @NonNull LinearLayout avlagamain,
      @NonNull TextView avlaganemeh, @NonNull TextView avlagasumfirst,
      @NonNull TextView avlagasummary, @NonNull EditText avlgacustsearch, @NonNull TextView bdate,
      @NonNull TextView edate, @NonNull LinearLayout header,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull Spinner spinner1, @NonNull TextView textView3, @NonNull Button updatebutton,
      @NonNull TextView zuras) {
    this.rootView = rootView;
    this.avlagabackbt = avlagabackbt;
    this.avlagaclearbt = avlagaclearbt;
    this.avlagahasah = avlagahasah;
    this.avlagaitem1 = avlagaitem1;
    this.avlagaitem2 = avlagaitem2;
    this.avlagaitem3 = avlagaitem3;
    this.avlagaitem4 = avlagaitem4;
    this.avlagaitem5 = avlagaitem5;
    this.avlagalast = avlagalast;
    this.avlagalistview = avlagalistview;
    this.avlagamain = avlagamain;
    this.avlaganemeh = avlaganemeh;
    this.avlagasumfirst = avlagasumfirst;
    this.avlagasummary = avlagasummary;
    this.avlgacustsearch = avlgacustsearch;
    this.bdate = bdate;
    this.edate = edate;
    this.header = header;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.spinner1 = spinner1;
    this.textView3 = textView3;
    this.updatebutton = updatebutton;
    this.zuras = zuras;
  }

  /**
   * Returns the view bind received, the same object as avlagamain.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the view is left detached.
   */
  @NonNull
  public static ActivityReportCustomerAvlagaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters during inflation; attaching is done
   * separately afterwards.
   */
  @NonNull
  public static ActivityReportCustomerAvlagaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout root itself rather than the
    // parent, which bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_report_customer_avlaga, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child of rootView in a fixed order and builds the binding, or throws if
   * any one is absent; rootView must be a LinearLayout or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static ActivityReportCustomerAvlagaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the error path below with id still holding the id that was not found.
    missingId: {
      // id is assigned before every lookup so that, on a break, it names exactly the view that was
      // missing.
      id = R.id.avlagabackbt;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      Button avlagabackbt = ViewBindings.findChildViewById(rootView, id);
      if (avlagabackbt == null) {
        break missingId;
      }

      id = R.id.avlagaclearbt;
      Button avlagaclearbt = ViewBindings.findChildViewById(rootView, id);
      if (avlagaclearbt == null) {
        break missingId;
      }

      id = R.id.avlagahasah;
      TextView avlagahasah = ViewBindings.findChildViewById(rootView, id);
      if (avlagahasah == null) {
        break missingId;
      }

      id = R.id.avlagaitem1;
      TextView avlagaitem1 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem1 == null) {
        break missingId;
      }

      id = R.id.avlagaitem2;
      TextView avlagaitem2 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem2 == null) {
        break missingId;
      }

      id = R.id.avlagaitem3;
      TextView avlagaitem3 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem3 == null) {
        break missingId;
      }

      id = R.id.avlagaitem4;
      TextView avlagaitem4 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem4 == null) {
        break missingId;
      }

      id = R.id.avlagaitem5;
      TextView avlagaitem5 = ViewBindings.findChildViewById(rootView, id);
      if (avlagaitem5 == null) {
        break missingId;
      }

      id = R.id.avlagalast;
      TextView avlagalast = ViewBindings.findChildViewById(rootView, id);
      if (avlagalast == null) {
        break missingId;
      }

      id = R.id.avlagalistview;
      ListView avlagalistview = ViewBindings.findChildViewById(rootView, id);
      if (avlagalistview == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so this step cannot fail and leaves id
      // unchanged.
      LinearLayout avlagamain = (LinearLayout) rootView;

      id = R.id.avlaganemeh;
      TextView avlaganemeh = ViewBindings.findChildViewById(rootView, id);
      if (avlaganemeh == null) {
        break missingId;
      }

      id = R.id.avlagasumfirst;
      TextView avlagasumfirst = ViewBindings.findChildViewById(rootView, id);
      if (avlagasumfirst == null) {
        break missingId;
      }

      id = R.id.avlagasummary;
      TextView avlagasummary = ViewBindings.findChildViewById(rootView, id);
      if (avlagasummary == null) {
        break missingId;
      }

      id = R.id.avlgacustsearch;
      EditText avlgacustsearch = ViewBindings.findChildViewById(rootView, id);
      if (avlgacustsearch == null) {
        break missingId;
      }

      id = R.id.bdate;
      TextView bdate = ViewBindings.findChildViewById(rootView, id);
      if (bdate == null) {
        break missingId;
      }

      id = R.id.edate;
      TextView edate = ViewBindings.findChildViewById(rootView, id);
      if (edate == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.productsalefooterlayout;
      RelativeLayout productsalefooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (productsalefooterlayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.updatebutton;
      Button updatebutton = ViewBindings.findChildViewById(rootView, id);
      if (updatebutton == null) {
        break missingId;
      }

      id = R.id.zuras;
      TextView zuras = ViewBindings.findChildViewById(rootView, id);
      if (zuras == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded, so none of the arguments is null.
      return new ActivityReportCustomerAvlagaBinding((LinearLayout) rootView, avlagabackbt,
          avlagaclearbt, avlagahasah, avlagaitem1, avlagaitem2, avlagaitem3, avlagaitem4,
          avlagaitem5, avlagalast, avlagalistview, avlagamain, avlaganemeh, avlagasumfirst,
          avlagasummary, avlgacustsearch, bdate, edate, header, productsalefooterlayout,
          relativeLayout1, spinner1, textView3, updatebutton, zuras);
    }
    // Turns the numeric id into its resource name in the form package:id/entry; for example, if
    // avlagabackbt is found but avlagaclearbt is not, id still holds R.id.avlagaclearbt and the
    // name ends in id/avlagaclearbt.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind rather than returning a binding with a null field, which would break
    // the non-null promise made on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
