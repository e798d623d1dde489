/*
 * Binds each Chat.Data note to a card that shows its chat date and text, and forwards a tap on the
 * card to the ButtonClick callback with the note's id and talk text.
 */
package in.fensaro.teamtask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.databinding.RowNoteBinding;
import in.fensaro.teamtask.model.Chat;

import java.util.List;

/**
 * Notes of a task as cards with their date; tapping one reports its id and text through ButtonClick.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    /**
     * The caller's list is held, not copied; after changing it, the caller must notify the adapter
     * for the rows to update.
     */
    List<Chat.Data> noteList;
    ButtonClick buttonClick;

    /**
     * The context argument is not kept.
     */
    public NoteAdapter(List<Chat.Data> noteList, Context ctx, ButtonClick buttonClick) {
        this.noteList = noteList;
        this.buttonClick = buttonClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowNoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chat.Data note = noteList.get(position);
        holder.binding.tvDate.setText(note.getChatdate());
        holder.binding.tvNote.setText(note.getTalk());
        // The listener captures this note, so a recycled card reports the note it was last bound
        // to.
        holder.binding.cardNote.setOnClickListener(v -> buttonClick.onButtonClick(note.getId(), note.getTalk()));
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final RowNoteBinding binding;

        public ViewHolder(RowNoteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
