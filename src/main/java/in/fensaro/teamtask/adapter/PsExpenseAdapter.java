/*
 * Turns expense records into rows showing title, amount, date, a combined meta line and a
 * thumbnail. setItems replaces the adapter's own copy of the list and redraws every row. Binding
 * picks a fallback title, then builds the meta line so it never repeats that title.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.PsExpense;
import in.fensaro.teamtask.util.PsMediaUi;

import java.util.ArrayList;
import java.util.List;

public class PsExpenseAdapter extends RecyclerView.Adapter<PsExpenseAdapter.Holder> {

    /**
     * Private copy of the rows; later changes to a list passed to setItems have no effect until
     * setItems is called again.
     */
    private final List<PsExpense> items = new ArrayList<>();

    /**
     * A null list empties the adapter. notifyDataSetChanged then rebinds every visible row,
     * because no per-item change is worked out.
     */
    public void setItems(List<PsExpense> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ps_expense, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PsExpense expense = items.get(position);
        String title = expense.getTitle();
        // Getters are read with isEmpty directly, so they must return non-null strings. The
        // fallback order is title, then category, then the untitled string; for example, an empty
        // title with category "Travel" shows "Travel".
        if (title.isEmpty()) {
            title = expense.getCategory().isEmpty()
                    ? holder.itemView.getContext().getString(R.string.ps_expense_untitled)
                    : expense.getCategory();
        }
        holder.tvTitle.setText(title);
        // Currency and amount are joined with one space even when the currency is empty.
        holder.tvAmount.setText(expense.getCurrency() + " " + expense.getAmount());
        holder.tvDate.setText(expense.getExpense_date());
        StringBuilder meta = new StringBuilder();
        // Category joins the meta line only when it differs from the shown title, ignoring case. A
        // category already used as the fallback title is therefore not repeated.
        if (!expense.getCategory().isEmpty() && !expense.getCategory().equalsIgnoreCase(title)) {
            meta.append(expense.getCategory());
        }
        if (!expense.getNote().isEmpty()) {
            if (meta.length() > 0) {
                // The separator is added only between parts, so a note alone appears without a
                // leading dot.
                meta.append(" · ");
            }
            meta.append(expense.getNote());
        }
        holder.tvMeta.setText(meta.toString());
        // The meta line is hidden when neither part produced text, so the row does not keep an
        // empty gap.
        holder.tvMeta.setVisibility(meta.length() > 0 ? View.VISIBLE : View.GONE);
        // The thumbnail for the file URL is set through the shared PsMediaUi helper, the same call
        // PsItemAdapter uses.
        PsMediaUi.bindThumb(holder.imgThumb, expense.getFile_url());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final TextView tvTitle;
        final TextView tvAmount;
        final TextView tvDate;
        final TextView tvMeta;

        Holder(@NonNull View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgExpenseThumb);
            tvTitle = itemView.findViewById(R.id.tvExpenseRowTitle);
            tvAmount = itemView.findViewById(R.id.tvExpenseRowAmount);
            tvDate = itemView.findViewById(R.id.tvExpenseRowDate);
            tvMeta = itemView.findViewById(R.id.tvExpenseRowMeta);
        }
    }
}
