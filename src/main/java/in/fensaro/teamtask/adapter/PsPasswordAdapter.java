/*
 * Lists saved credentials with each password masked until its row's toggle is pressed. A long
 * press copies the password to the clipboard. Reveal state is kept in a set of item ids that
 * setItems clears, and each toggle rebinds only its own row so the text and label follow the set.
 */
package in.fensaro.teamtask.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.PsItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PsPasswordAdapter extends RecyclerView.Adapter<PsPasswordAdapter.Holder> {

    private final List<PsItem> items = new ArrayList<>();

    /**
     * Ids of the rows whose password is currently visible. Keying by id makes the state follow the
     * item rather than the position; items sharing an id reveal together.
     */
    private final Set<String> revealedIds = new HashSet<>();

    public void setItems(List<PsItem> list) {
        items.clear();
        // Loading a new list masks every password again.
        revealedIds.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ps_password, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PsItem item = items.get(position);
        holder.tvTitle.setText(item.getTitle().isEmpty() ? "—" : item.getTitle());
        String url = item.getSiteUrl();
        // TextUtils.isEmpty accepts null, so a missing site URL just hides that line. The
        // username, by contrast, must be non-null because isEmpty is called on it directly.
        if (TextUtils.isEmpty(url)) {
            holder.tvUrl.setVisibility(View.GONE);
        } else {
            holder.tvUrl.setVisibility(View.VISIBLE);
            holder.tvUrl.setText(url);
        }
        String user = item.getUsername();
        holder.tvUser.setText(user.isEmpty() ? "" : user);
        holder.tvUser.setVisibility(user.isEmpty() ? View.GONE : View.VISIBLE);

        // The reveal state read here is fixed for this bind; the toggle flips the set and requests
        // a rebind, which reads the new state.
        boolean shown = revealedIds.contains(item.getId());
        String pwd = item.getPassword();
        holder.tvPassword.setText(shown ? pwd : holder.itemView.getContext().getString(R.string.ps_password_masked));
        holder.tvToggle.setText(shown ? R.string.ps_password_hide : R.string.ps_password_show);
        holder.tvToggle.setOnClickListener(v -> {
            if (shown) {
                revealedIds.remove(item.getId());
            } else {
                revealedIds.add(item.getId());
            }
            // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound to a
            // position, and Math.max turns that into 0.
            notifyItemChanged(Math.max(0, holder.getAdapterPosition()));
        });
        holder.itemView.setOnLongClickListener(v -> {
            // The long press is still consumed when there is no password, but nothing is copied.
            if (TextUtils.isEmpty(pwd)) {
                return true;
            }
            // If the clipboard service is unavailable, nothing is copied and no toast is shown.
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("password", pwd));
                Toast.makeText(v.getContext(), R.string.ps_password_copied, Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvUrl;
        final TextView tvUser;
        final TextView tvPassword;
        final TextView tvToggle;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvPwTitle);
            tvUrl = itemView.findViewById(R.id.tvPwUrl);
            tvUser = itemView.findViewById(R.id.tvPwUser);
            tvPassword = itemView.findViewById(R.id.tvPwPassword);
            tvToggle = itemView.findViewById(R.id.tvPwToggle);
        }
    }
}
