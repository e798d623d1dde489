/*
 * Binds the fragment_ps_expenses layout, whose top element is a RelativeLayout, to typed fields.
 * These cover an add-expense button, a month total, and an expenses list with empty-state text,
 * plus a body section and a chat section with its own text, input field and send button. The two
 * inflate overloads inflate the layout and funnel into bind, and bind can also be given a view
 * that was already inflated. bind resolves the nine required children one by one in a fixed order.
 * It returns a binding with every field set, or throws on the first child that is missing.
 */
package in.fensaro.teamtask.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentPsExpensesBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, which narrows the View return type
   * of the ViewBinding contract so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddExpense;

  @NonNull
  public final Button btnExpenseChatSend;

  @NonNull
  public final EditText etExpenseChat;

  @NonNull
  public final LinearLayout layExpenseBody;

  @NonNull
  public final LinearLayout layExpenseChat;

  @NonNull
  public final RecyclerView rvExpenses;

  @NonNull
  public final TextView tvExpenseChat;

  @NonNull
  public final TextView tvExpenseEmpty;

  @NonNull
  public final TextView tvMonthTotal;

  private FragmentPsExpensesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddExpense, @NonNull Button btnExpenseChatSend,
      @NonNull EditText etExpenseChat, @NonNull LinearLayout layExpenseBody,
      @NonNull LinearLayout layExpenseChat, @NonNull RecyclerView rvExpenses,
      @NonNull TextView tvExpenseChat, @NonNull TextView tvExpenseEmpty,
      @NonNull TextView tvMonthTotal) {
    this.rootView = rootView;
    this.btnAddExpense = btnAddExpense;
    this.btnExpenseChatSend = btnExpenseChatSend;
    this.etExpenseChat = etExpenseChat;
    this.layExpenseBody = layExpenseBody;
    this.layExpenseChat = layExpenseChat;
    this.rvExpenses = rvExpenses;
    this.tvExpenseChat = tvExpenseChat;
    this.tvExpenseEmpty = tvExpenseEmpty;
    this.tvMonthTotal = tvMonthTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPsExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot into the view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPsExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through: the parent only supplies layout parameters here, and
    // the manual addView below keeps the inflated root, not the parent, as the view handed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_ps_expenses, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPsExpensesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit. A failed check breaks out with id set
    // to the view just searched. For example, if layExpenseChat is missing, the first four lookups
    // succeed, id ends at R.id.layExpenseChat, and control skips the constructor.
    missingId: {
      id = R.id.btnAddExpense;
      Button btnAddExpense = ViewBindings.findChildViewById(rootView, id);
      if (btnAddExpense == null) {
        break missingId;
      }

      id = R.id.btnExpenseChatSend;
      Button btnExpenseChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnExpenseChatSend == null) {
        break missingId;
      }

      id = R.id.etExpenseChat;
      EditText etExpenseChat = ViewBindings.findChildViewById(rootView, id);
      if (etExpenseChat == null) {
        break missingId;
      }

      id = R.id.layExpenseBody;
      LinearLayout layExpenseBody = ViewBindings.findChildViewById(rootView, id);
      if (layExpenseBody == null) {
        break missingId;
      }

      id = R.id.layExpenseChat;
      LinearLayout layExpenseChat = ViewBindings.findChildViewById(rootView, id);
      if (layExpenseChat == null) {
        break missingId;
      }

      id = R.id.rvExpenses;
      RecyclerView rvExpenses = ViewBindings.findChildViewById(rootView, id);
      if (rvExpenses == null) {
        break missingId;
      }

      id = R.id.tvExpenseChat;
      TextView tvExpenseChat = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseChat == null) {
        break missingId;
      }

      id = R.id.tvExpenseEmpty;
      TextView tvExpenseEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseEmpty == null) {
        break missingId;
      }

      id = R.id.tvMonthTotal;
      TextView tvMonthTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTotal == null) {
        break missingId;
      }

      // Runs only after all nine views were found; casting to RelativeLayout fails with
      // ClassCastException if the layout root is of another type.
      return new FragmentPsExpensesBinding((RelativeLayout) rootView, btnAddExpense,
          btnExpenseChatSend, etExpenseChat, layExpenseBody, layExpenseChat, rvExpenses,
          tvExpenseChat, tvExpenseEmpty, tvMonthTotal);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name in these resources,
    // and that exception then surfaces instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, with the resource name such as
    // "in.fensaro.teamtask:id/tvMonthTotal" appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
