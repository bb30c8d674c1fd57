/*
 * Holds typed references to the views of one report screen, so screen code can reach them without
 * doing its own lookups. Every instance is built along one path: either inflate overload leads to
 * bind, which looks up each required view under the root by id, in declaration order. Only when
 * all are found does bind pass them, with the root cast to LinearLayout, to the private
 * constructor. The first lookup that returns null ends bind with a NullPointerException naming
 * that id, so no instance holds a null view. Every field is final and set once, and getRoot hands
 * the top view to the caller for display.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

/**
 * Meets the ViewBinding contract by returning the root as a LinearLayout. Because the class is
 * final and its constructor private, every instance comes out of bind, including those made
 * through inflate.
 */
public final class ActivityReportSalesManBinding implements ViewBinding {
  /**
   * The exact view that was passed to bind, kept under its narrower LinearLayout type. Only
   * getRoot exposes it; no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view found under rootView by the id of matching name. Ids with
   * underscores become camelCase fields (dismiss_baraa becomes dismissBaraa, firstqnty_avlaga
   * becomes firstqntyAvlaga), while ids without underscores keep their spelling, such as
   * rootbaraaLayout and relativeLayout1. A field stays non-null for the life of the instance
   * because bind refuses to construct one with any view missing.
   */
  @NonNull
  public final TextView dismiss;

  @NonNull
  public final TextView dismissBaraa;

  @NonNull
  public final RelativeLayout dismisslayout;

  @NonNull
  public final TextView dismisstxt;

  /**
   * The firstqnty fields and the lastqnty fields from lastqntyAvlaga onward form two parallel sets
   * of nine: Avlaga, Avlagatxt, Baraa, Belenmungu, Belenmungutxt, UuneesBaraatxt, the l suffix,
   * layout and txt. A change to one set usually has to be mirrored in the other so that code
   * filling both stays symmetric.
   */
  @NonNull
  public final TextView firstqntyAvlaga;

  @NonNull
  public final TextView firstqntyAvlagatxt;

  @NonNull
  public final TextView firstqntyBaraa;

  @NonNull
  public final TextView firstqntyBelenmungu;

  @NonNull
  public final TextView firstqntyBelenmungutxt;

  @NonNull
  public final TextView firstqntyUuneesBaraatxt;

  @NonNull
  public final TextView firstqntyl;

  @NonNull
  public final RelativeLayout firstqntylayout;

  @NonNull
  public final TextView firstqntytxt;

  /**
   * The gift fields include giftBaraa and giftbaraa, which differ only in letter case and are
   * bound to two different ids, gift_baraa and giftbaraa. Swapping them compiles cleanly but
   * writes into the wrong view, so check the id each one is bound to before editing.
   */
  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView giftBaraa;

  @NonNull
  public final TextView giftBaraabaraa;

  @NonNull
  public final TextView giftbaraa;

  @NonNull
  public final RelativeLayout giftbaraalayout;

  @NonNull
  public final TextView giftbaraatxt;

  @NonNull
  public final RelativeLayout giftlayout;

  @NonNull
  public final TextView gifttxt;

  @NonNull
  public final TextView inbelen;

  @NonNull
  public final TextView inbelenBaraa;

  @NonNull
  public final RelativeLayout inbelenlayout;

  @NonNull
  public final TextView inbelentxt;

  @NonNull
  public final TextView incard;

  @NonNull
  public final TextView incardBaraa;

  @NonNull
  public final RelativeLayout incardlayout;

  @NonNull
  public final TextView incardtxt;

  @NonNull
  public final TextView indans;

  @NonNull
  public final TextView indansBaraa;

  @NonNull
  public final RelativeLayout indanslayout;

  @NonNull
  public final TextView indanstxt;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item3header;

  @NonNull
  public final TextView item4;

  @NonNull
  public final TextView item5;

  @NonNull
  public final TextView item5a;

  @NonNull
  public final TextView item5header;

  @NonNull
  public final TextView item6;

  /**
   * itemsetupbutton and reportrefresh are the only Button fields, so click listeners set through
   * this binding can target only those two.
   */
  @NonNull
  public final Button itemsetupbutton;

  @NonNull
  public final TextView lastqntyAvlaga;

  @NonNull
  public final TextView lastqntyAvlagatxt;

  @NonNull
  public final TextView lastqntyBaraa;

  @NonNull
  public final TextView lastqntyBelenmungu;

  @NonNull
  public final TextView lastqntyBelenmungutxt;

  @NonNull
  public final TextView lastqntyUuneesBaraatxt;

  @NonNull
  public final TextView lastqntyl;

  @NonNull
  public final RelativeLayout lastqntylayout;

  @NonNull
  public final TextView lastqntytxt;

  /**
   * A LinearLayout inside the tree, separate from rootView; getRoot never returns it.
   */
  @NonNull
  public final LinearLayout mainlayoutreport;

  @NonNull
  public final TextView move;

  @NonNull
  public final TextView moveBaraa;

  @NonNull
  public final RelativeLayout movelayout;

  @NonNull
  public final TextView movetxt;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * The only EditText in the binding. It is therefore the only field here whose text the user can
   * type into, so any input the screen reads from this layout comes through it.
   */
  @NonNull
  public final EditText repdaydate1;

  @NonNull
  public final Button reportrefresh;

  @NonNull
  public final TextView resamount;

  @NonNull
  public final TextView reslastamount;

  @NonNull
  public final TextView reslastqnty;

  @NonNull
  public final TextView resniitdun;

  @NonNull
  public final TextView resqnty;

  @NonNull
  public final LinearLayout rootbaraaLayout;

  /**
   * The sarOrlogo fields follow the pattern of a value view, a layout and a txt view, repeated
   * once more for the card variant (sarOrlogocard, sarOrlogocardlayout, sarOrlogocardtxt).
   * sarTatan has the same shape but no Baraa companion.
   */
  @NonNull
  public final TextView sarOrlogo;

  @NonNull
  public final TextView sarOrlogocard;

  @NonNull
  public final RelativeLayout sarOrlogocardlayout;

  @NonNull
  public final TextView sarOrlogocardtxt;

  @NonNull
  public final RelativeLayout sarOrlogolayout;

  @NonNull
  public final TextView sarOrlogotxt;

  @NonNull
  public final TextView sarTatan;

  @NonNull
  public final RelativeLayout sarTatanlayout;

  @NonNull
  public final TextView sarTatantxt;

  /**
   * The only ScrollView reference; it is a child of rootView, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  /**
   * Last of the groups built as value view, Baraa view, layout and txt, the same shape used by
   * dismiss, inbelen, incard, indans and move.
   */
  @NonNull
  public final TextView zarlagaZoruu;

  @NonNull
  public final TextView zarlagaZoruuBaraa;

  @NonNull
  public final RelativeLayout zarlagaZoruulayout;

  @NonNull
  public final TextView zarlagaZoruutxt;

  /**
   * Receives every view already resolved and non-null. All parameters are positional and most
   * share the type TextView, so two adjacent TextViews passed in the wrong order still compile but
   * bind each field to the wrong view; the order here must match both the field list and the call
   * at the end of bind.
   */
  private ActivityReportSalesManBinding(@NonNull LinearLayout rootView, @NonNull TextView dismiss,
      @NonNull TextView dismissBaraa, @NonNull RelativeLayout dismisslayout,
      @NonNull TextView dismisstxt, @NonNull TextView firstqntyAvlaga,
      @NonNull TextView firstqntyAvlagatxt, @NonNull TextView firstqntyBaraa,
      @NonNull TextView firstqntyBelenmungu, @NonNull TextView firstqntyBelenmungutxt,
      @NonNull TextView firstqntyUuneesBaraatxt, @NonNull TextView firstqntyl,
      @NonNull RelativeLayout firstqntylayout, @NonNull TextView firstqntytxt,
      @NonNull TextView gift, @NonNull TextView giftBaraa, @NonNull TextView giftBaraabaraa,
      @NonNull TextView giftbaraa, @NonNull RelativeLayout giftbaraalayout,
      @NonNull TextView giftbaraatxt, @NonNull RelativeLayout giftlayout,
      @NonNull TextView gifttxt, @NonNull TextView inbelen, @NonNull TextView inbelenBaraa,
      @NonNull RelativeLayout inbelenlayout, @NonNull TextView inbelentxt,
      @NonNull TextView incard, @NonNull TextView incardBaraa,
      @NonNull RelativeLayout incardlayout, @NonNull TextView incardtxt,
      @NonNull TextView indans, @NonNull TextView indansBaraa, @NonNull RelativeLayout indanslayout,
      @NonNull TextView indanstxt, @NonNull TextView item1, @NonNull TextView item2,
      @NonNull TextView item3, @NonNull TextView item3header, @NonNull TextView item4,
      @NonNull TextView item5, @NonNull TextView item5a, @NonNull TextView item5header,
      @NonNull TextView item6, @NonNull Button itemsetupbutton, @NonNull TextView lastqntyAvlaga,
      @NonNull TextView lastqntyAvlagatxt, @NonNull TextView lastqntyBaraa,
      @NonNull TextView lastqntyBelenmungu, @NonNull TextView lastqntyBelenmungutxt,
      @NonNull TextView lastqntyUuneesBaraatxt, @NonNull TextView lastqntyl,
      @NonNull RelativeLayout lastqntylayout, @NonNull TextView lastqntytxt,
      @NonNull LinearLayout mainlayoutreport, @NonNull TextView move, @NonNull TextView moveBaraa,
      @NonNull RelativeLayout movelayout, @NonNull TextView movetxt,
      @NonNull RelativeLayout relativeLayout1, @NonNull EditText repdaydate1,
      @NonNull Button reportrefresh, @NonNull TextView resamount, @NonNull TextView reslastamount,
      @NonNull TextView reslastqnty, @NonNull TextView resniitdun, @NonNull TextView resqnty,
      @NonNull LinearLayout rootbaraaLayout, @NonNull TextView sarOrlogo,
      @NonNull TextView sarOrlogocard, @NonNull RelativeLayout sarOrlogocardlayout,
      @NonNull TextView sarOrlogocardtxt, @NonNull RelativeLayout sarOrlogolayout,
      @NonNull TextView sarOrlogotxt, @NonNull TextView sarTatan,
      @NonNull RelativeLayout sarTatanlayout, @NonNull TextView sarTatantxt,
      @NonNull ScrollView scrollView1, @NonNull TextView textView1,
      @NonNull TextView zarlagaZoruu, @NonNull TextView zarlagaZoruuBaraa,
      @NonNull RelativeLayout zarlagaZoruulayout, @NonNull TextView zarlagaZoruutxt) {
    // Plain stores with no checks; the non-null guarantee comes entirely from bind, the only
    // caller.
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.dismissBaraa = dismissBaraa;
    this.dismisslayout = dismisslayout;
    this.dismisstxt = dismisstxt;
    this.firstqntyAvlaga = firstqntyAvlaga;
    this.firstqntyAvlagatxt = firstqntyAvlagatxt;
    this.firstqntyBaraa = firstqntyBaraa;
    this.firstqntyBelenmungu = firstqntyBelenmungu;
    this.firstqntyBelenmungutxt = firstqntyBelenmungutxt;
    this.firstqntyUuneesBaraatxt = firstqntyUuneesBaraatxt;
    this.firstqntyl = firstqntyl;
    this.firstqntylayout = firstqntylayout;
    this.firstqntytxt = firstqntytxt;
    this.gift = gift;
    this.giftBaraa = giftBaraa;
    this.giftBaraabaraa = giftBaraabaraa;
    this.giftbaraa = giftbaraa;
    this.giftbaraalayout = giftbaraalayout;
    this.giftbaraatxt = giftbaraatxt;
    this.giftlayout = giftlayout;
    this.gifttxt = gifttxt;
    this.inbelen = inbelen;
    this.inbelenBaraa = inbelenBaraa;
    this.inbelenlayout = inbelenlayout;
    this.inbelentxt = inbelentxt;
    this.incard = incard;
    this.incardBaraa = incardBaraa;
    this.incardlayout = incardlayout;
    this.incardtxt = incardtxt;
    this.indans = indans;
    this.indansBaraa = indansBaraa;
    this.indanslayout = indanslayout;
    this.indanstxt = indanstxt;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item3header = item3header;
    this.item4 = item4;
    this.item5 = item5;
    this.item5a = item5a;
    this.item5header = item5header;
    this.item6 = item6;
    this.itemsetupbutton = itemsetupbutton;
    this.lastqntyAvlaga = lastqntyAvlaga;
    this.lastqntyAvlagatxt = lastqntyAvlagatxt;
    this.lastqntyBaraa = lastqntyBaraa;
    this.lastqntyBelenmungu = lastqntyBelenmungu;
    this.lastqntyBelenmungutxt = lastqntyBelenmungutxt;
    this.lastqntyUuneesBaraatxt = lastqntyUuneesBaraatxt;
    this.lastqntyl = lastqntyl;
    this.lastqntylayout = lastqntylayout;
    this.lastqntytxt = lastqntytxt;
    this.mainlayoutreport = mainlayoutreport;
    this.move = move;
    this.moveBaraa = moveBaraa;
    this.movelayout = movelayout;
    this.movetxt = movetxt;
    this.relativeLayout1 = relativeLayout1;
    this.repdaydate1 = repdaydate1;
    this.reportrefresh = reportrefresh;
    this.resamount = resamount;
    this.reslastamount = reslastamount;
    this.reslastqnty = reslastqnty;
    this.resniitdun = resniitdun;
    this.resqnty = resqnty;
    this.rootbaraaLayout = rootbaraaLayout;
    this.sarOrlogo = sarOrlogo;
    this.sarOrlogocard = sarOrlogocard;
    this.sarOrlogocardlayout = sarOrlogocardlayout;
    this.sarOrlogocardtxt = sarOrlogocardtxt;
    this.sarOrlogolayout = sarOrlogolayout;
    this.sarOrlogotxt = sarOrlogotxt;
    this.sarTatan = sarTatan;
    this.sarTatanlayout = sarTatanlayout;
    this.sarTatantxt = sarTatantxt;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.zarlagaZoruu = zarlagaZoruu;
    this.zarlagaZoruuBaraa = zarlagaZoruuBaraa;
    this.zarlagaZoruulayout = zarlagaZoruulayout;
    this.zarlagaZoruutxt = zarlagaZoruutxt;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers that have no parent yet, for example an activity that will
   * hand getRoot to setContentView. With no parent, LayoutInflater cannot build layout params for
   * the root's layout_ attributes.
   */
  @NonNull
  public static ActivityReportSalesManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, LayoutInflater uses it to build layout params for the inflated root
   * even though attachment is deferred. If attachToParent is true, parent must be non-null,
   * because the addView call dereferences it.
   */
  @NonNull
  public static ActivityReportSalesManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated view, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_report_sales_man, parent, false);
    // Attaching by hand keeps root pointing at the layout's own top view, whatever the caller
    // chose. The result is the same as inflating with attachment, while bind still gets the right
    // view.
    if (attachToParent) {
      // Attachment happens before bind, so if bind throws for a missing view, the inflated tree
      // has already been added to parent.
      parent.addView(root);
    }
    // Any view absent from the inflated layout surfaces here as the NullPointerException from
    // bind, not later when a field is used.
    return bind(root);
  }

  /**
   * Works on any view, not just one from inflate, so it can wrap a tree that is already inflated.
   * It is safe to call only on a tree from the same layout: the root must be a LinearLayout, and
   * each required id must exist under it.
   */
  @NonNull
  public static ActivityReportSalesManBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block: each break jumps past the return straight to the error lines after the block.
    // The normal path leaves through the return, so execution reaches the code after the block
    // only after a failed lookup, with id still holding the id that failed.
    missingId: {
      // Lookups run in the order the fields are declared and stop at the first miss. If both gift
      // and move were absent, the message would name gift, because its lookup comes first; the
      // later ids are never checked.
      id = R.id.dismiss;
      // The result type is inferred from the local variable. A view that exists under this id but
      // is not a TextView fails on this assignment with a ClassCastException, not through the
      // missing-id path below.
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      // Every later lookup repeats the same three steps: set id, search rootView, break on null. A
      // new view added to the layout needs all three, plus a matching field, constructor parameter
      // and argument, or it will never be bound.
      id = R.id.dismiss_baraa;
      TextView dismissBaraa = ViewBindings.findChildViewById(rootView, id);
      if (dismissBaraa == null) {
        break missingId;
      }

      id = R.id.dismisslayout;
      RelativeLayout dismisslayout = ViewBindings.findChildViewById(rootView, id);
      if (dismisslayout == null) {
        break missingId;
      }

      id = R.id.dismisstxt;
      TextView dismisstxt = ViewBindings.findChildViewById(rootView, id);
      if (dismisstxt == null) {
        break missingId;
      }

      id = R.id.firstqnty_avlaga;
      TextView firstqntyAvlaga = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyAvlaga == null) {
        break missingId;
      }

      id = R.id.firstqnty_avlagatxt;
      TextView firstqntyAvlagatxt = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyAvlagatxt == null) {
        break missingId;
      }

      id = R.id.firstqnty_baraa;
      TextView firstqntyBaraa = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyBaraa == null) {
        break missingId;
      }

      id = R.id.firstqnty_belenmungu;
      TextView firstqntyBelenmungu = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyBelenmungu == null) {
        break missingId;
      }

      id = R.id.firstqnty_belenmungutxt;
      TextView firstqntyBelenmungutxt = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyBelenmungutxt == null) {
        break missingId;
      }

      id = R.id.firstqnty_uunees_baraatxt;
      TextView firstqntyUuneesBaraatxt = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyUuneesBaraatxt == null) {
        break missingId;
      }

      id = R.id.firstqntyl;
      TextView firstqntyl = ViewBindings.findChildViewById(rootView, id);
      if (firstqntyl == null) {
        break missingId;
      }

      id = R.id.firstqntylayout;
      RelativeLayout firstqntylayout = ViewBindings.findChildViewById(rootView, id);
      if (firstqntylayout == null) {
        break missingId;
      }

      id = R.id.firstqntytxt;
      TextView firstqntytxt = ViewBindings.findChildViewById(rootView, id);
      if (firstqntytxt == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_baraa;
      TextView giftBaraa = ViewBindings.findChildViewById(rootView, id);
      if (giftBaraa == null) {
        break missingId;
      }

      // gift_baraabaraa, gift_baraa and giftbaraa are three separate ids. A mistyped constant here
      // can still compile if it matches one of the others, leaving two fields pointing at the same
      // view.
      id = R.id.gift_baraabaraa;
      TextView giftBaraabaraa = ViewBindings.findChildViewById(rootView, id);
      if (giftBaraabaraa == null) {
        break missingId;
      }

      id = R.id.giftbaraa;
      TextView giftbaraa = ViewBindings.findChildViewById(rootView, id);
      if (giftbaraa == null) {
        break missingId;
      }

      id = R.id.giftbaraalayout;
      RelativeLayout giftbaraalayout = ViewBindings.findChildViewById(rootView, id);
      if (giftbaraalayout == null) {
        break missingId;
      }

      id = R.id.giftbaraatxt;
      TextView giftbaraatxt = ViewBindings.findChildViewById(rootView, id);
      if (giftbaraatxt == null) {
        break missingId;
      }

      id = R.id.giftlayout;
      RelativeLayout giftlayout = ViewBindings.findChildViewById(rootView, id);
      if (giftlayout == null) {
        break missingId;
      }

      id = R.id.gifttxt;
      TextView gifttxt = ViewBindings.findChildViewById(rootView, id);
      if (gifttxt == null) {
        break missingId;
      }

      id = R.id.inbelen;
      TextView inbelen = ViewBindings.findChildViewById(rootView, id);
      if (inbelen == null) {
        break missingId;
      }

      id = R.id.inbelen_baraa;
      TextView inbelenBaraa = ViewBindings.findChildViewById(rootView, id);
      if (inbelenBaraa == null) {
        break missingId;
      }

      id = R.id.inbelenlayout;
      RelativeLayout inbelenlayout = ViewBindings.findChildViewById(rootView, id);
      if (inbelenlayout == null) {
        break missingId;
      }

      id = R.id.inbelentxt;
      TextView inbelentxt = ViewBindings.findChildViewById(rootView, id);
      if (inbelentxt == null) {
        break missingId;
      }

      id = R.id.incard;
      TextView incard = ViewBindings.findChildViewById(rootView, id);
      if (incard == null) {
        break missingId;
      }

      id = R.id.incard_baraa;
      TextView incardBaraa = ViewBindings.findChildViewById(rootView, id);
      if (incardBaraa == null) {
        break missingId;
      }

      id = R.id.incardlayout;
      RelativeLayout incardlayout = ViewBindings.findChildViewById(rootView, id);
      if (incardlayout == null) {
        break missingId;
      }

      id = R.id.incardtxt;
      TextView incardtxt = ViewBindings.findChildViewById(rootView, id);
      if (incardtxt == null) {
        break missingId;
      }

      id = R.id.indans;
      TextView indans = ViewBindings.findChildViewById(rootView, id);
      if (indans == null) {
        break missingId;
      }

      id = R.id.indans_baraa;
      TextView indansBaraa = ViewBindings.findChildViewById(rootView, id);
      if (indansBaraa == null) {
        break missingId;
      }

      id = R.id.indanslayout;
      RelativeLayout indanslayout = ViewBindings.findChildViewById(rootView, id);
      if (indanslayout == null) {
        break missingId;
      }

      id = R.id.indanstxt;
      TextView indanstxt = ViewBindings.findChildViewById(rootView, id);
      if (indanstxt == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item3header;
      TextView item3header = ViewBindings.findChildViewById(rootView, id);
      if (item3header == null) {
        break missingId;
      }

      id = R.id.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      TextView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item5a;
      TextView item5a = ViewBindings.findChildViewById(rootView, id);
      if (item5a == null) {
        break missingId;
      }

      id = R.id.item5header;
      TextView item5header = ViewBindings.findChildViewById(rootView, id);
      if (item5header == null) {
        break missingId;
      }

      id = R.id.item6;
      TextView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      // This lookup expects a Button, so if the view under this id is changed to another class,
      // the assignment fails with a ClassCastException.
      id = R.id.itemsetupbutton;
      Button itemsetupbutton = ViewBindings.findChildViewById(rootView, id);
      if (itemsetupbutton == null) {
        break missingId;
      }

      id = R.id.lastqnty_avlaga;
      TextView lastqntyAvlaga = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyAvlaga == null) {
        break missingId;
      }

      id = R.id.lastqnty_avlagatxt;
      TextView lastqntyAvlagatxt = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyAvlagatxt == null) {
        break missingId;
      }

      id = R.id.lastqnty_baraa;
      TextView lastqntyBaraa = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyBaraa == null) {
        break missingId;
      }

      id = R.id.lastqnty_belenmungu;
      TextView lastqntyBelenmungu = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyBelenmungu == null) {
        break missingId;
      }

      id = R.id.lastqnty_belenmungutxt;
      TextView lastqntyBelenmungutxt = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyBelenmungutxt == null) {
        break missingId;
      }

      id = R.id.lastqnty_uunees_baraatxt;
      TextView lastqntyUuneesBaraatxt = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyUuneesBaraatxt == null) {
        break missingId;
      }

      id = R.id.lastqntyl;
      TextView lastqntyl = ViewBindings.findChildViewById(rootView, id);
      if (lastqntyl == null) {
        break missingId;
      }

      id = R.id.lastqntylayout;
      RelativeLayout lastqntylayout = ViewBindings.findChildViewById(rootView, id);
      if (lastqntylayout == null) {
        break missingId;
      }

      id = R.id.lastqntytxt;
      TextView lastqntytxt = ViewBindings.findChildViewById(rootView, id);
      if (lastqntytxt == null) {
        break missingId;
      }

      // mainlayoutreport and rootbaraaLayout are looked up as LinearLayout, so changing either
      // container's class in the layout fails here at runtime.
      id = R.id.mainlayoutreport;
      LinearLayout mainlayoutreport = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutreport == null) {
        break missingId;
      }

      id = R.id.move;
      TextView move = ViewBindings.findChildViewById(rootView, id);
      if (move == null) {
        break missingId;
      }

      id = R.id.move_baraa;
      TextView moveBaraa = ViewBindings.findChildViewById(rootView, id);
      if (moveBaraa == null) {
        break missingId;
      }

      id = R.id.movelayout;
      RelativeLayout movelayout = ViewBindings.findChildViewById(rootView, id);
      if (movelayout == null) {
        break missingId;
      }

      id = R.id.movetxt;
      TextView movetxt = ViewBindings.findChildViewById(rootView, id);
      if (movetxt == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // Looked up as EditText, the only editable view this binding requires.
      id = R.id.repdaydate1;
      EditText repdaydate1 = ViewBindings.findChildViewById(rootView, id);
      if (repdaydate1 == null) {
        break missingId;
      }

      id = R.id.reportrefresh;
      Button reportrefresh = ViewBindings.findChildViewById(rootView, id);
      if (reportrefresh == null) {
        break missingId;
      }

      id = R.id.resamount;
      TextView resamount = ViewBindings.findChildViewById(rootView, id);
      if (resamount == null) {
        break missingId;
      }

      id = R.id.reslastamount;
      TextView reslastamount = ViewBindings.findChildViewById(rootView, id);
      if (reslastamount == null) {
        break missingId;
      }

      id = R.id.reslastqnty;
      TextView reslastqnty = ViewBindings.findChildViewById(rootView, id);
      if (reslastqnty == null) {
        break missingId;
      }

      id = R.id.resniitdun;
      TextView resniitdun = ViewBindings.findChildViewById(rootView, id);
      if (resniitdun == null) {
        break missingId;
      }

      id = R.id.resqnty;
      TextView resqnty = ViewBindings.findChildViewById(rootView, id);
      if (resqnty == null) {
        break missingId;
      }

      id = R.id.rootbaraaLayout;
      LinearLayout rootbaraaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootbaraaLayout == null) {
        break missingId;
      }

      id = R.id.sar_orlogo;
      TextView sarOrlogo = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogo == null) {
        break missingId;
      }

      id = R.id.sar_orlogocard;
      TextView sarOrlogocard = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogocard == null) {
        break missingId;
      }

      id = R.id.sar_orlogocardlayout;
      RelativeLayout sarOrlogocardlayout = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogocardlayout == null) {
        break missingId;
      }

      id = R.id.sar_orlogocardtxt;
      TextView sarOrlogocardtxt = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogocardtxt == null) {
        break missingId;
      }

      id = R.id.sar_orlogolayout;
      RelativeLayout sarOrlogolayout = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogolayout == null) {
        break missingId;
      }

      id = R.id.sar_orlogotxt;
      TextView sarOrlogotxt = ViewBindings.findChildViewById(rootView, id);
      if (sarOrlogotxt == null) {
        break missingId;
      }

      id = R.id.sar_tatan;
      TextView sarTatan = ViewBindings.findChildViewById(rootView, id);
      if (sarTatan == null) {
        break missingId;
      }

      id = R.id.sar_tatanlayout;
      RelativeLayout sarTatanlayout = ViewBindings.findChildViewById(rootView, id);
      if (sarTatanlayout == null) {
        break missingId;
      }

      id = R.id.sar_tatantxt;
      TextView sarTatantxt = ViewBindings.findChildViewById(rootView, id);
      if (sarTatantxt == null) {
        break missingId;
      }

      // Searched under rootView like the rest, so the ScrollView must sit inside the root, not be
      // the root.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.zarlaga_zoruu;
      TextView zarlagaZoruu = ViewBindings.findChildViewById(rootView, id);
      if (zarlagaZoruu == null) {
        break missingId;
      }

      id = R.id.zarlaga_zoruu_baraa;
      TextView zarlagaZoruuBaraa = ViewBindings.findChildViewById(rootView, id);
      if (zarlagaZoruuBaraa == null) {
        break missingId;
      }

      id = R.id.zarlaga_zoruulayout;
      RelativeLayout zarlagaZoruulayout = ViewBindings.findChildViewById(rootView, id);
      if (zarlagaZoruulayout == null) {
        break missingId;
      }

      // Last lookup. Past this check all locals are non-null, which is what lets the constructor
      // skip its own checks.
      id = R.id.zarlaga_zoruutxt;
      TextView zarlagaZoruutxt = ViewBindings.findChildViewById(rootView, id);
      if (zarlagaZoruutxt == null) {
        break missingId;
      }

      // The cast is the only point where the root's class matters: a root that is not a
      // LinearLayout fails here with a ClassCastException, after all the lookups have already
      // succeeded. The arguments follow the constructor's parameter order one for one.
      return new ActivityReportSalesManBinding((LinearLayout) rootView, dismiss, dismissBaraa,
          dismisslayout, dismisstxt, firstqntyAvlaga, firstqntyAvlagatxt, firstqntyBaraa,
          firstqntyBelenmungu, firstqntyBelenmungutxt, firstqntyUuneesBaraatxt, firstqntyl,
          firstqntylayout, firstqntytxt, gift, giftBaraa, giftBaraabaraa, giftbaraa,
          giftbaraalayout, giftbaraatxt, giftlayout, gifttxt, inbelen, inbelenBaraa, inbelenlayout,
          inbelentxt, incard, incardBaraa, incardlayout, incardtxt, indans, indansBaraa,
          indanslayout, indanstxt, item1, item2, item3, item3header, item4, item5, item5a,
          item5header, item6, itemsetupbutton, lastqntyAvlaga, lastqntyAvlagatxt, lastqntyBaraa,
          lastqntyBelenmungu, lastqntyBelenmungutxt, lastqntyUuneesBaraatxt, lastqntyl,
          lastqntylayout, lastqntytxt, mainlayoutreport, move, moveBaraa, movelayout, movetxt,
          relativeLayout1, repdaydate1, reportrefresh, resamount, reslastamount, reslastqnty,
          resniitdun, resqnty, rootbaraaLayout, sarOrlogo, sarOrlogocard, sarOrlogocardlayout,
          sarOrlogocardtxt, sarOrlogolayout, sarOrlogotxt, sarTatan, sarTatanlayout, sarTatantxt,
          scrollView1, textView1, zarlagaZoruu, zarlagaZoruuBaraa, zarlagaZoruulayout,
          zarlagaZoruutxt);
    }
    // Reached only after a break, with id left at the failed lookup. getResourceName turns the
    // numeric id into the package:id/entry form, for example a name ending in id/dismiss_baraa,
    // which is easier to trace in a crash log than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name is the only failure bind raises for a missing
    // view; callers that want to recover must catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
