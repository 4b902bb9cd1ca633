/*
 * Binds the dialog_chats layout, in which a RecyclerView and a ProgressBar are required and two
 * FrameLayouts may be absent. Control runs from inflate through bind to the private constructor.
 * bind throws a NullPointerException naming the first missing required view, but stores null for a
 * missing optional one, so callers must null-check frameLayout5 and lyActivityChat before using
 * them.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogChatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no frameLayout5 view; bind does not fail in that case.
   */
  @Nullable
  public final FrameLayout frameLayout5;

  @NonNull
  public final RecyclerView listActivityChats;

  @Nullable
  public final FrameLayout lyActivityChat;

  @NonNull
  public final ProgressBar pbActivityChat;

  private DialogChatsBinding(@NonNull ConstraintLayout rootView,
      @Nullable FrameLayout frameLayout5, @NonNull RecyclerView listActivityChats,
      @Nullable FrameLayout lyActivityChat, @NonNull ProgressBar pbActivityChat) {
    this.rootView = rootView;
    this.frameLayout5 = frameLayout5;
    this.listActivityChats = listActivityChats;
    this.lyActivityChat = lyActivityChat;
    this.pbActivityChat = pbActivityChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The optional lookups leave id untouched and never break, so only list_activity_chats or
    // pb_activity_chat can lead to the exception, and id is always set before the break that uses
    // it.
    missingId: {
      // Optional view: may be absent in some layout variants
      FrameLayout frameLayout5 = ViewBindings.findChildViewById(rootView, R.id.frameLayout5);

      id = R.id.list_activity_chats;
      RecyclerView listActivityChats = ViewBindings.findChildViewById(rootView, id);
      if (listActivityChats == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      FrameLayout lyActivityChat = ViewBindings.findChildViewById(rootView, R.id.ly_activity_chat);

      id = R.id.pb_activity_chat;
      ProgressBar pbActivityChat = ViewBindings.findChildViewById(rootView, id);
      if (pbActivityChat == null) {
        break missingId;
      }

      // The optional fields may arrive here as null, but the cast still requires a
      // ConstraintLayout root.
      return new DialogChatsBinding((ConstraintLayout) rootView, frameLayout5, listActivityChats,
          lyActivityChat, pbActivityChat);
    }
    // Built from the last required id that was assigned; for example, if the list is found but
    // pb_activity_chat is missing, the message ends in :id/pb_activity_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
