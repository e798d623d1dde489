/*
 * Represents one contact with a fixed name, mobile and email, plus a selected flag that the setter
 * can change.
 */
package in.fensaro.teamtask.model;

public class ContactEntry {
    private final String displayName;
    private final String mobile;
    private final String email;
    private boolean selected;

    public ContactEntry(String displayName, String mobile, String email) {
        this.displayName = displayName;
        this.mobile = mobile;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prefers a non-empty mobile, then the email, then an empty string. A contact with mobile ""
     * and email a@b shows a@b.
     */
    public String getSubtitle() {
        if (mobile != null && !mobile.isEmpty()) return mobile;
        return email != null ? email : "";
    }
}
