/*
 * Binds one message list row to typed fields: a RelativeLayout with two images and four text
 * views. Callers inflate through either overload, and both end in bind. bind checks each child id
 * in order. It either returns a binding with every field set or throws NullPointerException naming
 * the first id it could not find. getRoot hands back the RelativeLayout for use as the row view.
 */
package garvovio.mspdt.distributormanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import garvovio.mspdt.distributormanager.R;

public final class MessageListviewItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a layout with a different
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callto;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageFromUsername;

  @NonNull
  public final TextView messageMsgBody;

  @NonNull
  public final TextView messageSendDate;

  /**
   * Only bind calls this, and only after all six views have been found.
   */
  private MessageListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView callto,
      @NonNull ImageView imageView1, @NonNull TextView messageDate,
      @NonNull TextView messageFromUsername, @NonNull TextView messageMsgBody,
      @NonNull TextView messageSendDate) {
    this.rootView = rootView;
    this.callto = callto;
    this.imageView1 = imageView1;
    this.messageDate = messageDate;
    this.messageFromUsername = messageFromUsername;
    this.messageMsgBody = messageMsgBody;
    this.messageSendDate = messageSendDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true the root is added below, and a null parent at
    // that point throws NullPointerException.
    View root = inflater.inflate(R.layout.message_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it still names the view that was not
    // found. For example, if message_date is missing, the lookups stop there and
    // message_from_username and the later ids are never tried.
    missingId: {
      id = R.id.callto;
      ImageView callto = ViewBindings.findChildViewById(rootView, id);
      if (callto == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.message_date;
      // The variable's type fixes the generic return type, so a view with this id that is not a
      // TextView throws ClassCastException instead of taking the break.
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_from_username;
      TextView messageFromUsername = ViewBindings.findChildViewById(rootView, id);
      if (messageFromUsername == null) {
        break missingId;
      }

      id = R.id.message_msg_body;
      TextView messageMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (messageMsgBody == null) {
        break missingId;
      }

      id = R.id.message_send_date;
      TextView messageSendDate = ViewBindings.findChildViewById(rootView, id);
      if (messageSendDate == null) {
        break missingId;
      }

      return new MessageListviewItemBinding((RelativeLayout) rootView, callto, imageView1,
          messageDate, messageFromUsername, messageMsgBody, messageSendDate);
    }
    // Reached only through a break, so id is always the id of a view that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
