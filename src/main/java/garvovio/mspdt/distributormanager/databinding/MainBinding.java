/*
 * Wraps the main layout in a typed holder: inflate builds the view tree from R.layout.main and
 * passes its root to bind, which finds twenty-five required children beneath it and hands them
 * with the root to the private constructor. Callers then use the public final fields for each
 * child and getRoot for the top view, with no repeated lookups. Since the constructor is reached
 * only from bind, an instance exists only when every listed id is present, and each field stays
 * bound to the same view for the object's lifetime. A layout missing any id makes bind throw,
 * naming the first one absent.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class MainBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the root to that class, so
   * R.layout.main must have a RelativeLayout at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and filled once from the view bind found under the matching R.id
   * constant, so none is null once construction finishes.
   */
  @NonNull
  public final TextView appversin;

  /**
   * Found under R.id.badge_layout3: where an id is snake_case the field carries its camelCase
   * form, as with nfcIcon and the two relativeLayoutItemCount fields, while bind looks up the id
   * spelling.
   */
  @NonNull
  public final RelativeLayout badgeLayout3;

  @NonNull
  public final RelativeLayout footermainLayout;

  /**
   * This, the other itemsearch fields, search, textSperator1 and viewbylocation use the same R.id
   * constants as ListviewMainBinding; ids are app-wide, but each binding searches only beneath the
   * root it is given.
   */
  @NonNull
  public final LinearLayout itemsearchLayout;

  @NonNull
  public final LinearLayout itemsearchlayoutafter;

  @NonNull
  public final LinearLayout itemsearchlayoutbefore;

  @NonNull
  public final Button itemsearchtxtclear;

  @NonNull
  public final TextView itemtextSearch;

  @NonNull
  public final RelativeLayout mainbody;

  @NonNull
  public final TextView maincustnumbers;

  @NonNull
  public final ListView maincustomerslistView;

  @NonNull
  public final ImageView mainmenu;

  @NonNull
  public final LinearLayout mainmenubody;

  @NonNull
  public final ImageView mainsettings;

  @NonNull
  public final TextView mainsettingstextSperator5;

  @NonNull
  public final RelativeLayout maintitleLayout;

  @NonNull
  public final Spinner mainviewtypespinner;

  @NonNull
  public final TextView mainviewtypetxt;

  @NonNull
  public final TextView mgscount;

  @NonNull
  public final ImageView nfcIcon;

  @NonNull
  public final RelativeLayout relativeLayoutItemCount2;

  @NonNull
  public final RelativeLayout relativeLayoutItemCount3;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView textSperator1;

  @NonNull
  public final ToggleButton viewbylocation;

  /**
   * Argument order in bind's new call must track this parameter list exactly; with seven TextView,
   * six RelativeLayout, four LinearLayout and three ImageView parameters, a swapped pair still
   * compiles yet binds a field to the wrong view.
   */
  private MainBinding(@NonNull RelativeLayout rootView, @NonNull TextView appversin,
      @NonNull RelativeLayout badgeLayout3, @NonNull RelativeLayout footermainLayout,
      @NonNull LinearLayout itemsearchLayout, @NonNull LinearLayout itemsearchlayoutafter,
      @NonNull LinearLayout itemsearchlayoutbefore, @NonNull Button itemsearchtxtclear,
      @NonNull TextView itemtextSearch, @NonNull RelativeLayout mainbody,
      @NonNull TextView maincustnumbers, @NonNull ListView maincustomerslistView,
      @NonNull ImageView mainmenu, @NonNull LinearLayout mainmenubody,
      @NonNull ImageView mainsettings, @NonNull TextView mainsettingstextSperator5,
      @NonNull RelativeLayout maintitleLayout, @NonNull Spinner mainviewtypespinner,
      @NonNull TextView mainviewtypetxt, @NonNull TextView mgscount, @NonNull ImageView nfcIcon,
      @NonNull RelativeLayout relativeLayoutItemCount2,
      @NonNull RelativeLayout relativeLayoutItemCount3, @NonNull EditText search,
      @NonNull TextView textSperator1, @NonNull ToggleButton viewbylocation) {
    this.rootView = rootView;
    this.appversin = appversin;
    this.badgeLayout3 = badgeLayout3;
    this.footermainLayout = footermainLayout;
    this.itemsearchLayout = itemsearchLayout;
    this.itemsearchlayoutafter = itemsearchlayoutafter;
    this.itemsearchlayoutbefore = itemsearchlayoutbefore;
    this.itemsearchtxtclear = itemsearchtxtclear;
    this.itemtextSearch = itemtextSearch;
    this.mainbody = mainbody;
    this.maincustnumbers = maincustnumbers;
    this.maincustomerslistView = maincustomerslistView;
    this.mainmenu = mainmenu;
    this.mainmenubody = mainmenubody;
    this.mainsettings = mainsettings;
    this.mainsettingstextSperator5 = mainsettingstextSperator5;
    this.maintitleLayout = maintitleLayout;
    this.mainviewtypespinner = mainviewtypespinner;
    this.mainviewtypetxt = mainviewtypetxt;
    this.mgscount = mgscount;
    this.nfcIcon = nfcIcon;
    this.relativeLayoutItemCount2 = relativeLayoutItemCount2;
    this.relativeLayoutItemCount3 = relativeLayoutItemCount3;
    this.search = search;
    this.textSperator1 = textSperator1;
    this.viewbylocation = viewbylocation;
  }

  /**
   * Hands back the view that was passed to bind, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree detached and without parent-derived layout params; the caller decides where to
   * add the root.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only so layout params match its type; false keeps the
    // inflater from attaching, and the explicit addView below attaches once and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same missing-view check applies whether the binding came
    // from inflation or an existing view.
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup jumps past this labeled block with id left at the constant that failed, so
    // the message names that view and later ids go unchecked. For example, if the first nineteen
    // views exist but nfc_icon does not, id equals R.id.nfc_icon at the throw, whatever follows
    // it.
    missingId: {
      id = R.id.appversin;
      TextView appversin = ViewBindings.findChildViewById(rootView, id);
      if (appversin == null) {
        break missingId;
      }

      // The lookup uses the resource id badge_layout3, not the field name; renaming the id in the
      // layout means changing this constant too.
      id = R.id.badge_layout3;
      RelativeLayout badgeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout3 == null) {
        break missingId;
      }

      id = R.id.footermainLayout;
      RelativeLayout footermainLayout = ViewBindings.findChildViewById(rootView, id);
      if (footermainLayout == null) {
        break missingId;
      }

      id = R.id.itemsearchLayout;
      LinearLayout itemsearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchLayout == null) {
        break missingId;
      }

      id = R.id.itemsearchlayoutafter;
      LinearLayout itemsearchlayoutafter = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchlayoutafter == null) {
        break missingId;
      }

      id = R.id.itemsearchlayoutbefore;
      LinearLayout itemsearchlayoutbefore = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchlayoutbefore == null) {
        break missingId;
      }

      id = R.id.itemsearchtxtclear;
      Button itemsearchtxtclear = ViewBindings.findChildViewById(rootView, id);
      if (itemsearchtxtclear == null) {
        break missingId;
      }

      id = R.id.itemtextSearch;
      TextView itemtextSearch = ViewBindings.findChildViewById(rootView, id);
      if (itemtextSearch == null) {
        break missingId;
      }

      id = R.id.mainbody;
      RelativeLayout mainbody = ViewBindings.findChildViewById(rootView, id);
      if (mainbody == null) {
        break missingId;
      }

      id = R.id.maincustnumbers;
      TextView maincustnumbers = ViewBindings.findChildViewById(rootView, id);
      if (maincustnumbers == null) {
        break missingId;
      }

      id = R.id.maincustomerslistView;
      ListView maincustomerslistView = ViewBindings.findChildViewById(rootView, id);
      if (maincustomerslistView == null) {
        break missingId;
      }

      id = R.id.mainmenu;
      ImageView mainmenu = ViewBindings.findChildViewById(rootView, id);
      if (mainmenu == null) {
        break missingId;
      }

      id = R.id.mainmenubody;
      LinearLayout mainmenubody = ViewBindings.findChildViewById(rootView, id);
      if (mainmenubody == null) {
        break missingId;
      }

      id = R.id.mainsettings;
      ImageView mainsettings = ViewBindings.findChildViewById(rootView, id);
      if (mainsettings == null) {
        break missingId;
      }

      id = R.id.mainsettingstextSperator5;
      TextView mainsettingstextSperator5 = ViewBindings.findChildViewById(rootView, id);
      if (mainsettingstextSperator5 == null) {
        break missingId;
      }

      id = R.id.maintitleLayout;
      RelativeLayout maintitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintitleLayout == null) {
        break missingId;
      }

      id = R.id.mainviewtypespinner;
      Spinner mainviewtypespinner = ViewBindings.findChildViewById(rootView, id);
      if (mainviewtypespinner == null) {
        break missingId;
      }

      id = R.id.mainviewtypetxt;
      TextView mainviewtypetxt = ViewBindings.findChildViewById(rootView, id);
      if (mainviewtypetxt == null) {
        break missingId;
      }

      id = R.id.mgscount;
      TextView mgscount = ViewBindings.findChildViewById(rootView, id);
      if (mgscount == null) {
        break missingId;
      }

      id = R.id.nfc_icon;
      ImageView nfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (nfcIcon == null) {
        break missingId;
      }

      id = R.id.relative_layout_item_count2;
      RelativeLayout relativeLayoutItemCount2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutItemCount2 == null) {
        break missingId;
      }

      id = R.id.relative_layout_item_count3;
      RelativeLayout relativeLayoutItemCount3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutItemCount3 == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.textSperator1;
      TextView textSperator1 = ViewBindings.findChildViewById(rootView, id);
      if (textSperator1 == null) {
        break missingId;
      }

      id = R.id.viewbylocation;
      ToggleButton viewbylocation = ViewBindings.findChildViewById(rootView, id);
      if (viewbylocation == null) {
        break missingId;
      }

      // Runs only after all twenty-five children are found; a root that is not a RelativeLayout
      // makes this cast throw ClassCastException rather than returning a binding.
      return new MainBinding((RelativeLayout) rootView, appversin, badgeLayout3, footermainLayout,
          itemsearchLayout, itemsearchlayoutafter, itemsearchlayoutbefore, itemsearchtxtclear,
          itemtextSearch, mainbody, maincustnumbers, maincustomerslistView, mainmenu, mainmenubody,
          mainsettings, mainsettingstextSperator5, maintitleLayout, mainviewtypespinner,
          mainviewtypetxt, mgscount, nfcIcon, relativeLayoutItemCount2, relativeLayoutItemCount3,
          search, textSperator1, viewbylocation);
    }
    // Converts the int id into its package:type/name form so the exception names the view; the
    // local reuses the label's name, which Java allows because labels and variables do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
