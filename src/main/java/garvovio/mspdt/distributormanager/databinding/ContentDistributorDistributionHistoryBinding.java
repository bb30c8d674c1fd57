/*
 * Holds typed references to the twenty-eight ID-bearing child views of the
 * content_distributor_distribution_history layout and to its LinearLayout root, so callers reach
 * them without repeated lookups. Instances come only from the static factories: inflate builds the
 * view tree from that layout and hands its root to bind, which resolves each child by ID and
 * passes them with the root to the private constructor. Because bind throws on the first ID it
 * cannot find, every public field of a returned instance refers to a real view. The binding keeps
 * no state beyond these references, and the views stay part of the tree under getRoot.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Every view field is final and set once in the constructor, so the references cannot be replaced
 * after bind returns, though the views they point to stay mutable.
 */
public final class ContentDistributorDistributionHistoryBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root it receives to that class; a root of another
   * type makes bind throw ClassCastException after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout SearchRelativeLayout;

  @NonNull
  public final RelativeLayout SearchRelativeLayout2;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBoxD;

  @NonNull
  public final EditText custname;

  @NonNull
  public final EditText enddate;

  @NonNull
  public final ImageView giftimage;

  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final ListView listviewselectproduct;

  @NonNull
  public final Button mainsearchb;

  @NonNull
  public final TextView orderresultamount;

  /**
   * Named from the ID orderresultamount_dist with the underscore dropped and the next letter
   * capitalised; orderresultqntyDist comes from orderresultqnty_dist the same way.
   */
  @NonNull
  public final TextView orderresultamountDist;

  @NonNull
  public final TextView orderresultqnty;

  @NonNull
  public final TextView orderresultqntyDist;

  @NonNull
  public final RelativeLayout productsalefooterlayout;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView resuldist;

  @NonNull
  public final Button searchb;

  @NonNull
  public final TextView splitter;

  @NonNull
  public final TextView splitter2;

  @NonNull
  public final EditText startdate;

  @NonNull
  public final EditText startdatefilter;

  @NonNull
  public final TextView sumgiftamount;

  @NonNull
  public final TextView sumgiftqnty;

  @NonNull
  public final TextView txtOgnoo;

  /**
   * Private, so instances come only through bind, which rejects a null for any argument before
   * calling; the constructor stores the references without checks of its own.
   */
  private ContentDistributorDistributionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout SearchRelativeLayout, @NonNull RelativeLayout SearchRelativeLayout2,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox4, @NonNull CheckBox checkBoxD, @NonNull EditText custname,
      @NonNull EditText enddate, @NonNull ImageView giftimage, @NonNull Button itemsetupbutton,
      @NonNull ListView listviewselectproduct, @NonNull Button mainsearchb,
      @NonNull TextView orderresultamount, @NonNull TextView orderresultamountDist,
      @NonNull TextView orderresultqnty, @NonNull TextView orderresultqntyDist,
      @NonNull RelativeLayout productsalefooterlayout, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView resuldist, @NonNull Button searchb, @NonNull TextView splitter,
      @NonNull TextView splitter2, @NonNull EditText startdate, @NonNull EditText startdatefilter,
      @NonNull TextView sumgiftamount, @NonNull TextView sumgiftqnty, @NonNull TextView txtOgnoo) {
    this.rootView = rootView;
    this.SearchRelativeLayout = SearchRelativeLayout;
    this.SearchRelativeLayout2 = SearchRelativeLayout2;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBoxD = checkBoxD;
    this.custname = custname;
    this.enddate = enddate;
    this.giftimage = giftimage;
    this.itemsetupbutton = itemsetupbutton;
    this.listviewselectproduct = listviewselectproduct;
    this.mainsearchb = mainsearchb;
    this.orderresultamount = orderresultamount;
    this.orderresultamountDist = orderresultamountDist;
    this.orderresultqnty = orderresultqnty;
    this.orderresultqntyDist = orderresultqntyDist;
    this.productsalefooterlayout = productsalefooterlayout;
    this.relativeLayout1 = relativeLayout1;
    this.resuldist = resuldist;
    this.searchb = searchb;
    this.splitter = splitter;
    this.splitter2 = splitter2;
    this.startdate = startdate;
    this.startdatefilter = startdatefilter;
    this.sumgiftamount = sumgiftamount;
    this.sumgiftqnty = sumgiftqnty;
    this.txtOgnoo = txtOgnoo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the inflater builds no layout parameters for the root, and nothing is
   * attached.
   */
  @NonNull
  public static ContentDistributorDistributionHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only so it can build layout parameters for the root; the
   * inflater is always told not to attach, and attachment is done below with addView when
   * attachToParent is true, which then requires a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ContentDistributorDistributionHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_distributor_distribution_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing ID throws with the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view, not only one this class inflated, provided its tree holds all twenty-eight
   * IDs and the view itself is a LinearLayout.
   */
  @NonNull
  public static ContentDistributorDistributionHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the ID whose
    // lookup failed, which the code after the block turns into the error message.
    missingId: {
      id = R.id.SearchRelativeLayout;
      // findChildViewById searches below rootView and its result is cast to the declared local
      // type, so a view with this ID but another class fails with ClassCastException instead of
      // the missing-ID error.
      RelativeLayout SearchRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (SearchRelativeLayout == null) {
        break missingId;
      }

      id = R.id.SearchRelativeLayout2;
      RelativeLayout SearchRelativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (SearchRelativeLayout2 == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so if both checkBox2 and enddate
      // were absent, only checkBox2 would be named in the exception.
      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBoxD;
      CheckBox checkBoxD = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxD == null) {
        break missingId;
      }

      id = R.id.custname;
      EditText custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.enddate;
      EditText enddate = ViewBindings.findChildViewById(rootView, id);
      if (enddate == null) {
        break missingId;
      }

      id = R.id.giftimage;
      ImageView giftimage = ViewBindings.findChildViewById(rootView, id);
      if (giftimage == null) {
        break missingId;
      }

      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.listviewselectproduct;
      ListView listviewselectproduct = ViewBindings.findChildViewById(rootView, id);
      if (listviewselectproduct == null) {
        break missingId;
      }

      id = R.id.mainsearchb;
      Button mainsearchb = ViewBindings.findChildViewById(rootView, id);
      if (mainsearchb == null) {
        break missingId;
      }

      id = R.id.orderresultamount;
      TextView orderresultamount = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamount == null) {
        break missingId;
      }

      id = R.id.orderresultamount_dist;
      TextView orderresultamountDist = ViewBindings.findChildViewById(rootView, id);
      if (orderresultamountDist == null) {
        break missingId;
      }

      id = R.id.orderresultqnty;
      TextView orderresultqnty = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqnty == null) {
        break missingId;
      }

      id = R.id.orderresultqnty_dist;
      TextView orderresultqntyDist = ViewBindings.findChildViewById(rootView, id);
      if (orderresultqntyDist == null) {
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

      id = R.id.resuldist;
      TextView resuldist = ViewBindings.findChildViewById(rootView, id);
      if (resuldist == null) {
        break missingId;
      }

      id = R.id.searchb;
      Button searchb = ViewBindings.findChildViewById(rootView, id);
      if (searchb == null) {
        break missingId;
      }

      id = R.id.splitter;
      TextView splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.splitter2;
      TextView splitter2 = ViewBindings.findChildViewById(rootView, id);
      if (splitter2 == null) {
        break missingId;
      }

      id = R.id.startdate;
      EditText startdate = ViewBindings.findChildViewById(rootView, id);
      if (startdate == null) {
        break missingId;
      }

      id = R.id.startdatefilter;
      EditText startdatefilter = ViewBindings.findChildViewById(rootView, id);
      if (startdatefilter == null) {
        break missingId;
      }

      id = R.id.sumgiftamount;
      TextView sumgiftamount = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftamount == null) {
        break missingId;
      }

      id = R.id.sumgiftqnty;
      TextView sumgiftqnty = ViewBindings.findChildViewById(rootView, id);
      if (sumgiftqnty == null) {
        break missingId;
      }

      id = R.id.txtOgnoo;
      TextView txtOgnoo = ViewBindings.findChildViewById(rootView, id);
      if (txtOgnoo == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null; the LinearLayout cast of
      // rootView is the last check made.
      return new ContentDistributorDistributionHistoryBinding((LinearLayout) rootView,
          SearchRelativeLayout, SearchRelativeLayout2, checkBox1, checkBox2, checkBox3, checkBox4,
          checkBoxD, custname, enddate, giftimage, itemsetupbutton, listviewselectproduct,
          mainsearchb, orderresultamount, orderresultamountDist, orderresultqnty,
          orderresultqntyDist, productsalefooterlayout, relativeLayout1, resuldist, searchb,
          splitter, splitter2, startdate, startdatefilter, sumgiftamount, sumgiftqnty, txtOgnoo);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // message carries only the first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
