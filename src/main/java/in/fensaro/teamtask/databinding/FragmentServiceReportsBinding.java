/*
 * Connects the reports layout to typed references: a load button, a month input, a row list and a
 * summary text. inflate builds the tree from the layout resource and always finishes through bind.
 * bind looks up the four children beneath the root in a fixed order and either returns a binding
 * holding all of them or throws. A caller would typically read etReportMonth when btnLoadReport is
 * pressed, then show the results through rvReportRows and tvReportSummary.
 */
package in.fensaro.teamtask.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fensaro.teamtask.R;

public final class FragmentServiceReportsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLoadReport;

  @NonNull
  public final EditText etReportMonth;

  @NonNull
  public final RecyclerView rvReportRows;

  @NonNull
  public final TextView tvReportSummary;

  private FragmentServiceReportsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLoadReport, @NonNull EditText etReportMonth,
      @NonNull RecyclerView rvReportRows, @NonNull TextView tvReportSummary) {
    this.rootView = rootView;
    this.btnLoadReport = btnLoadReport;
    this.etReportMonth = etReportMonth;
    this.rvReportRows = rvReportRows;
    this.tvReportSummary = tvReportSummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still using parent for layout
    // params; the check below does the attaching so that bind runs on the same tree either way.
    View root = inflater.inflate(R.layout.fragment_service_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom and stop at the first miss. If btnLoadReport is present but
    // etReportMonth is missing, id is left as R.id.etReportMonth, the two later lookups never run,
    // and the error names etReportMonth even if those views are missing too.
    missingId: {
      id = R.id.btnLoadReport;
      Button btnLoadReport = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadReport == null) {
        break missingId;
      }

      id = R.id.etReportMonth;
      EditText etReportMonth = ViewBindings.findChildViewById(rootView, id);
      if (etReportMonth == null) {
        break missingId;
      }

      id = R.id.rvReportRows;
      RecyclerView rvReportRows = ViewBindings.findChildViewById(rootView, id);
      if (rvReportRows == null) {
        break missingId;
      }

      id = R.id.tvReportSummary;
      TextView tvReportSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSummary == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException; every required child
      // has already been found by this point.
      return new FragmentServiceReportsBinding((ScrollView) rootView, btnLoadReport, etReportMonth,
          rvReportRows, tvReportSummary);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like ":id/etReportMonth" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
