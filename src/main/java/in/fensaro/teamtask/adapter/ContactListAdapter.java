/*
 * Backs a filterable contact list: setItems swaps the visible rows, and every entry ever passed in
 * is also kept in an insertion-ordered set. Each row's checkbox writes straight into its
 * ContactEntry, so getSelectedContacts can walk that set and return the checked entries even when
 * the current filter hides them.
 */
package in.fensaro.teamtask.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.databinding.RowContactBinding;
import in.fensaro.teamtask.model.ContactEntry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Phone contacts with a checkbox each. The selection lives in the entries, so it survives a
 * search filter; getSelectedContacts looks at every entry ever given.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.Holder> {

    /**
     * The rows currently shown, in the order of the last list given.
     */
    private final List<ContactEntry> items = new ArrayList<>();
    /**
     * Grows with each setItems and is never cleared; ContactEntry's equality decides whether the
     * same contact given twice is kept once.
     */
    private final Set<ContactEntry> seen = new LinkedHashSet<>();

    /**
     * A null list shows no rows but leaves the remembered entries and their selection untouched.
     */
    public void setItems(List<ContactEntry> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
            seen.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the checked entries in the order they were first given, including those not on
     * screen.
     */
    public List<ContactEntry> getSelectedContacts() {
        List<ContactEntry> out = new ArrayList<>();
        for (ContactEntry c : seen) {
            if (c.isSelected()) out.add(c);
        }
        return out;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(RowContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ContactEntry c = items.get(position);
        holder.b.tvContactName.setText(c.getDisplayName());
        holder.b.tvContactDetail.setText(c.getSubtitle());
        // The old listener goes first so that restoring a recycled row's state changes nothing.
        holder.b.checkContact.setOnCheckedChangeListener(null);
        holder.b.checkContact.setChecked(c.isSelected());
        holder.b.checkContact.setOnCheckedChangeListener((v, checked) -> c.setSelected(checked));
        // Tapping anywhere on the row toggles the checkbox, which goes through the listener above
        // and updates the entry.
        holder.itemView.setOnClickListener(v -> holder.b.checkContact.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RowContactBinding b;

        Holder(RowContactBinding b) {
            super(b.getRoot());
            this.b = b;
        }
    }
}
