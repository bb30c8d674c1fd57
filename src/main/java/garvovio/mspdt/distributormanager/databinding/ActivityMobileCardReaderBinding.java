/*
 * Holds typed references to the views of the activity_mobile_card_reader layout, so callers can
 * reach them without repeated id lookups. Either inflate overload creates the layout and passes
 * its root to bind. bind looks up each required child by id and builds the instance through the
 * private constructor. If a view is absent, bind throws a NullPointerException naming the first
 * missing id, so a returned binding has every field set. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class ActivityMobileCardReaderBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private, is returned only through getRoot, and is the
   * same view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the constructor. bind refuses to build the binding when
   * any lookup returns null, so none of these fields is ever null on a returned instance.
   */
  @NonNull
  public final Button SendCardNumber;

  @NonNull
  public final Button backcard;

  @NonNull
  public final Button cardclosebutton;

  @NonNull
  public final EditText cardnumberinput;

  /**
   * Filled from the id cellphone_version. The field name is the camelCase form of that id, just as
   * systemVersion comes from system_version.
   */
  @NonNull
  public final TextView cellphoneVersion;

  @NonNull
  public final Button decodeButton;

  @NonNull
  public final TextView displayMsg;

  @NonNull
  public final TextView lblModel;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout23;

  @NonNull
  public final Button sleep;

  @NonNull
  public final Spinner spinnerModel;

  @NonNull
  public final TextView systemVersion;

  @NonNull
  public final Button wakeUp;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself just stores them.
   */
  private ActivityMobileCardReaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button SendCardNumber, @NonNull Button backcard, @NonNull Button cardclosebutton,
      @NonNull EditText cardnumberinput, @NonNull TextView cellphoneVersion,
      @NonNull Button decodeButton, @NonNull TextView displayMsg, @NonNull TextView lblModel,
      @NonNull LinearLayout list, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout23, @NonNull Button sleep, @NonNull Spinner spinnerModel,
      @NonNull TextView systemVersion, @NonNull Button wakeUp) {
    this.rootView = rootView;
    this.SendCardNumber = SendCardNumber;
    this.backcard = backcard;
    this.cardclosebutton = cardclosebutton;
    this.cardnumberinput = cardnumberinput;
    this.cellphoneVersion = cellphoneVersion;
    this.decodeButton = decodeButton;
    this.displayMsg = displayMsg;
    this.lblModel = lblModel;
    this.list = list;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout23 = relativeLayout23;
    this.sleep = sleep;
    this.spinnerModel = spinnerModel;
    this.systemVersion = systemVersion;
    this.wakeUp = wakeUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileCardReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is a detached view tree that the
    // caller must place itself, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileCardReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build matching layout params for
    // the root. Attaching is done by hand below so that root stays the inflated layout rather than
    // becoming the parent.
    View root = inflater.inflate(R.layout.activity_mobile_card_reader, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileCardReaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id in the exception below.
    int id;
    // Any break out of this labeled block skips the return and lands on the throw, with id still
    // holding the identifier whose lookup just failed.
    missingId: {
      id = R.id.SendCardNumber;
      Button SendCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (SendCardNumber == null) {
        break missingId;
      }

      id = R.id.backcard;
      Button backcard = ViewBindings.findChildViewById(rootView, id);
      if (backcard == null) {
        break missingId;
      }

      id = R.id.cardclosebutton;
      Button cardclosebutton = ViewBindings.findChildViewById(rootView, id);
      if (cardclosebutton == null) {
        break missingId;
      }

      id = R.id.cardnumberinput;
      EditText cardnumberinput = ViewBindings.findChildViewById(rootView, id);
      if (cardnumberinput == null) {
        break missingId;
      }

      id = R.id.cellphone_version;
      TextView cellphoneVersion = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneVersion == null) {
        break missingId;
      }

      id = R.id.decodeButton;
      Button decodeButton = ViewBindings.findChildViewById(rootView, id);
      if (decodeButton == null) {
        break missingId;
      }

      id = R.id.displayMsg;
      TextView displayMsg = ViewBindings.findChildViewById(rootView, id);
      if (displayMsg == null) {
        break missingId;
      }

      id = R.id.lblModel;
      TextView lblModel = ViewBindings.findChildViewById(rootView, id);
      if (lblModel == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout23;
      RelativeLayout relativeLayout23 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout23 == null) {
        break missingId;
      }

      id = R.id.sleep;
      Button sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.spinnerModel;
      Spinner spinnerModel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerModel == null) {
        break missingId;
      }

      id = R.id.system_version;
      TextView systemVersion = ViewBindings.findChildViewById(rootView, id);
      if (systemVersion == null) {
        break missingId;
      }

      id = R.id.wakeUp;
      Button wakeUp = ViewBindings.findChildViewById(rootView, id);
      if (wakeUp == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded. The cast requires the bound root to
      // be a LinearLayout and would throw ClassCastException otherwise.
      return new ActivityMobileCardReaderBinding((LinearLayout) rootView, SendCardNumber, backcard,
          cardclosebutton, cardnumberinput, cellphoneVersion, decodeButton, displayMsg, lblModel,
          list, relativeLayout1, relativeLayout23, sleep, spinnerModel, systemVersion, wakeUp);
    }
    // For example, if every view except backcard is present, id is R.id.backcard at this point,
    // and the message carries its full resource name, which includes id/backcard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
