/*
 * Binds the row_note layout: a LinearLayout root containing a CardView and two text views for a
 * note's text and its date. inflate builds the tree and delegates to bind, which finds the card,
 * date and note ids in that order. bind constructs the binding only if all three exist and throws
 * a NullPointerException naming the first missing id otherwise. getRoot returns the same root
 * given to bind.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class RowNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx CardView, not the MaterialCardView used in RowMtaskBinding, so only
   * CardView methods are available without a cast.
   */
  @NonNull
  public final CardView cardNote;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNote;

  private RowNoteBinding(@NonNull LinearLayout rootView, @NonNull CardView cardNote,
      @NonNull TextView tvDate, @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.cardNote = cardNote;
    this.tvDate = tvDate;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row stays detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below; a true attachToParent with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.row_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Order is card, date, note; a layout missing both cardNote and tvNote reports only
      // cardNote.
      id = R.id.cardNote;
      CardView cardNote = ViewBindings.findChildViewById(rootView, id);
      if (cardNote == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // A non-LinearLayout root fails this cast with a ClassCastException.
      return new RowNoteBinding((LinearLayout) rootView, cardNote, tvDate, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
