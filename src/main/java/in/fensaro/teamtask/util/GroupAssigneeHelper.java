/*
 * Builds assignee rows for a group from its members. resolveDisplayName picks each row's label,
 * and toAssigneeList compares every member with the signed-in user's id and normalised mobile from
 * InternalStorage, so that user appears at most once, at the top.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.text.TextUtils;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.model.Employee;
import in.fensaro.teamtask.model.GroupMember;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns group members into names and assignee rows.
 */
public final class GroupAssigneeHelper {

    private GroupAssigneeHelper() {
    }

    /** Full name, else email, else mobile, else "". */
    public static String resolveDisplayName(GroupMember member) {
        if (member == null) return "";
        if (!TextUtils.isEmpty(member.getFullName())) return member.getFullName();
        if (!TextUtils.isEmpty(member.getEmail())) return member.getEmail();
        return member.getMobile() != null ? member.getMobile() : "";
    }

    /**
     * Maps members to assignee rows. The current user (by user id or mobile) comes first under the
     * self label when includeSelf is set, and is left out otherwise.
     */
    public static List<Employee.users> toAssigneeList(Context context, List<GroupMember> members,
                                                      boolean includeSelf) {
        InternalStorage storage = InternalStorage.getmInstance(context);
        String selfId = storage.getUserId();
        // The stored mobile is normalised once here, so each member's mobile, normalised the same
        // way, can be compared with it.
        String selfMobile = ContactHelper.normalizeMobile(storage.getMOBILE());
        List<Employee.users> out = new ArrayList<>();
        if (includeSelf) {
            // The self row takes the stored user id and the raw stored mobile, but a localised
            // label in place of the user's name.
            Employee.users self = new Employee.users();
            self.setUserID(selfId);
            self.setFullName(context.getString(R.string.assign_self_label));
            self.setMobile(storage.getMOBILE());
            out.add(self);
        }
        if (members == null) return out;
        for (GroupMember m : members) {
            if (m == null) continue;
            // An empty selfMobile turns off the mobile check; otherwise members whose mobiles
            // normalise to the same empty value would all be taken for the user.
            boolean isSelf = (!TextUtils.isEmpty(m.getUserId()) && m.getUserId().equals(selfId))
                    || (!TextUtils.isEmpty(selfMobile)
                    && selfMobile.equals(ContactHelper.normalizeMobile(m.getMobile())));
            if (isSelf) continue;
            Employee.users u = new Employee.users();
            u.setUserID(m.getUserId());
            u.setFullName(resolveDisplayName(m));
            u.setMobile(m.getMobile());
            // The pending flag carries over, so rows for members the server has not listed yet can
            // be told apart.
            u.setPending(m.isLocalPending());
            out.add(u);
        }
        return out;
    }
}
