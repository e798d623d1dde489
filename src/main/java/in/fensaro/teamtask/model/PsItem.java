/*
 * Holds one generic item record covering amount, date, note, status, a linked resource, an address
 * with coordinates and distance, an attached file and a site login. Every string getter turns null
 * into an empty string. Several getters also fall back to other fields: subtitle falls back to the
 * address line, the file URL to a subtitle that looks like a path or link, username to the
 * subtitle, and password to the note.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class PsItem {

    /**
     * The id may arrive under the key id, item_id or reminder_id.
     */
    @SerializedName(value = "id", alternate = {"item_id", "reminder_id"})
    private String id;

    private String title;
    private String subtitle;
    private String amount;
    private String currency;
    private String date;
    private String note;
    private String status;
    private String is_done;
    private String resource_type;
    private String resource_id;

    @SerializedName("address_line")
    private String addressLine;
    private Double lat;
    private Double lng;
    @SerializedName("distance_km")
    private Double distanceKm;

    @SerializedName("file_url")
    private String fileUrl;

    @SerializedName("file_name")
    private String fileName;

    @SerializedName("site_url")
    private String siteUrl;

    @SerializedName("username")
    private String username;

    @SerializedName(value = "password", alternate = {"password_value"})
    private String password;

    public String getId() {
        return id != null ? id : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getSubtitle() {
        if (subtitle != null && !subtitle.isEmpty()) return subtitle;
        return addressLine != null ? addressLine : "";
    }

    public String getAmount() {
        return amount != null ? amount : "";
    }

    public String getCurrency() {
        return currency != null ? currency : "";
    }

    public String getDate() {
        return date != null ? date : "";
    }

    public String getNote() {
        return note != null ? note : "";
    }

    public String getStatus() {
        return status != null ? status : "";
    }

    /**
     * Only the exact string "1" counts as done. Values such as "true" or "yes", or a null is_done,
     * give false.
     */
    public boolean isDone() {
        return "1".equals(is_done);
    }

    public String getResource_type() {
        return resource_type != null ? resource_type : "";
    }

    public String getResource_id() {
        return resource_id != null ? resource_id : "";
    }

    public String getAddressLine() {
        return addressLine != null ? addressLine : "";
    }

    public double getLat() {
        return lat != null ? lat : 0;
    }

    public double getLng() {
        return lng != null ? lng : 0;
    }

    public boolean hasLocation() {
        // Both coordinates must be present and not both zero. So (0, 0) counts as no location,
        // while (0, 77.5) counts as a location.
        return lat != null && lng != null && (lat != 0 || lng != 0);
    }

    public Double getDistanceKm() {
        return distanceKm;
    }

    public String getFileUrl() {
        if (fileUrl != null && !fileUrl.isEmpty()) {
            return fileUrl;
        } else if (subtitle != null && (subtitle.startsWith("uploads/") || subtitle.startsWith("http"))) {
            return subtitle;
        }
        return "";
    }

    public String getFileName() {
        return fileName != null ? fileName : "";
    }

    public String getSiteUrl() {
        return siteUrl != null ? siteUrl : "";
    }

    public String getUsername() {
        if (username != null && !username.isEmpty()) return username;
        // getSubtitle can itself fall back to the address line, so the username may end up being
        // the address.
        return getSubtitle();
    }

    public String getPassword() {
        if (password != null && !password.isEmpty()) return password;
        return getNote();
    }
}
