/*
 * Shows employees in one of two modes chosen by the frag string. In the three assign modes each
 * row has a checkbox. Its state is read from and written to the static EmployeeList.userList map
 * under the key from assigneeKey, so selections outlive row recycling and other code can read
 * them. In any other mode, tapping a row reports the user's id and full name through ButtonClick.
 */
package in.fensaro.teamtask.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.fragment.EmployeeList;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.util.ContactHelper;

import java.util.ArrayList;
import java.util.List;

public class EmpListAdapter extends RecyclerView.Adapter<EmpListAdapter.ViewHolder> {

    ButtonClick buttonClick;
    List<Employee.users> employeeList;
    String frag;

    /**
     * frag must not be null, because onBindViewHolder calls equalsIgnoreCase on it.
     */
    public EmpListAdapter(String frag, List<Employee.users> employeeList, ButtonClick buttonClick) {
        this.employeeList = employeeList;
        this.buttonClick = buttonClick;
        this.frag = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emp, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Employee.users user = employeeList.get(position);
        holder.tvName.setText(user.getFullName());

        // The mobile line shows the formatted mobile if there is one, else a pending hint for
        // pending users, else nothing. Every branch sets visibility because rows are recycled.
        if (!TextUtils.isEmpty(user.getMobile())) {
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.tvMobile.setText(holder.itemView.getContext()
                    .getString(R.string.service_subscriber_mobile_label, user.getMobile()));
        } else if (user.isPending()) {
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.tvMobile.setText(R.string.assign_pending_hint);
        } else {
            holder.tvMobile.setVisibility(View.GONE);
        }

        String listKey = assigneeKey(user);

        if (frag.equalsIgnoreCase("ASSIGN_TASk")
                || frag.equalsIgnoreCase("ASSIGN_TO_OTHER")
                || frag.equalsIgnoreCase("ASSIGN_EXISTING_TEAM")) {

            holder.checkEmp.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring a recycled row's state does
            // not fire the previous row's listener and alter the map.
            holder.checkEmp.setOnCheckedChangeListener(null);
            holder.checkEmp.setChecked(EmployeeList.userList != null && EmployeeList.userList.containsKey(listKey));
            holder.checkEmp.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // A user with an id is stored under that id. Without an id, the stored value
                    // is pending: plus the normalized mobile. If that mobile is empty too, the box
                    // is unchecked and a toast is shown. That setChecked(false) call re-enters
                    // this listener, which removes the key; the key was never added.
                    if (!TextUtils.isEmpty(user.getUserID())) {
                        EmployeeList.userList.put(listKey, user.getUserID());
                    } else {
                        String mobile = ContactHelper.normalizeMobile(user.getMobile());
                        if (!TextUtils.isEmpty(mobile)) {
                            EmployeeList.userList.put(listKey, "pending:" + mobile);
                        } else {
                            buttonView.setChecked(false);
                            Toast.makeText(holder.itemView.getContext(),
                                    R.string.assign_not_in_team_toast,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    EmployeeList.userList.remove(listKey);
                }
            });
            // Tapping the row clicks the checkbox, so one listener handles both kinds of tap.
            holder.itemView.setOnClickListener(v -> holder.checkEmp.performClick());
        } else {
            holder.checkEmp.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v ->
                    buttonClick.onButtonClick(user.getUserID(), user.getFullName()));
        }

    }

    /**
     * Builds a user's map key: the user id if present, else m: plus the normalized mobile, else
     * the full name, else an empty string. The binding code and any other code that reads the map
     * must use this same key.
     */
    public static String assigneeKey(Employee.users user) {
        if (!TextUtils.isEmpty(user.getUserID())) {
            return user.getUserID();
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            return "m:" + ContactHelper.normalizeMobile(user.getMobile());
        }
        return user.getFullName() != null ? user.getFullName() : "";
    }

    /**
     * Replaces the list reference and turns null into an empty list. getItemCount also guards
     * against null.
     */
    public void setUser(List<Employee.users> arrayList) {
        this.employeeList = arrayList != null ? arrayList : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return employeeList != null ? employeeList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvMobile;
        private final CheckBox checkEmp;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvMobile = itemView.findViewById(R.id.tvMobile);
            checkEmp = itemView.findViewById(R.id.checkEmp);
        }
    }

}
