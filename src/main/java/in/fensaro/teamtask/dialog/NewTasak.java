/*
 * A dialog fragment that inflates the row_mtask layout and binds its title, task, target date,
 * target time and assigned-by text views. It reads the "DATE" string from its arguments and shows
 * it in a short toast. The button fields are declared but nothing here assigns them.
 */
package in.fensaro.teamtask.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.fensaro.teamtask.R;

public class NewTasak extends DialogFragment {

    private TextView tvAssignby;
    private TextView tvTite;
    private TextView tvTask;
    private TextView tvTargetDate;
    private TextView tvTargetTime;
    private Button btnSetShedule;
    private Button btnHistory;
    private Button btnMessage;
    private Button btnSendReport;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view itself and the dialog
        // attaches it.
        View v = inflater.inflate(R.layout.row_mtask, container, false);
        registerUI(v);
        return v;
    }

    private void registerUI(View v) {

        tvTite = v.findViewById(R.id.tvTite);
        tvTask = v.findViewById(R.id.tvTask);
        tvTargetDate = v.findViewById(R.id.tvTargetDate);
        tvTargetTime = v.findViewById(R.id.tvTargetTime);
        tvAssignby = v.findViewById(R.id.tvAssignby);
        // The caller must set an arguments bundle before showing the dialog, or getArguments()
        // returns null and this line throws. A missing "DATE" key only gives null, which the toast
        // shows as "strnull".
        String dd = getArguments().getString("DATE");
        Toast.makeText(getContext(), "str" + dd, Toast.LENGTH_SHORT).show();
    }
}
