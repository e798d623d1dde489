/*
 * Holds one service provider as parsed by Gson from JSON, with field names mapped through
 * @SerializedName, and is Serializable. Most string getters return "" in place of null, so callers
 * such as FsHistoryTracker can put them straight into maps and labels; providerId, providerCode,
 * photoUrl and distanceLabel come back as stored. fromHistory builds a partial provider from a
 * history item, leaving distance and bearing at zero.
 */
package in.fensaro.teamtask.findservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FsProvider implements Serializable {

    @SerializedName("provider_id")
    private String providerId;
    @SerializedName("provider_code")
    private String providerCode;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("business_name")
    private String businessName;
    private String mobile;
    @SerializedName("photo_url")
    private String photoUrl;
    private String bio;
    @SerializedName("address_line")
    private String addressLine;
    private String city;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_key")
    private String categoryKey;
    @SerializedName("icon_emoji")
    private String iconEmoji;
    @SerializedName("is_online")
    private boolean online;
    @SerializedName("is_verified")
    private boolean verified;
    private String latitude;
    private String longitude;
    @SerializedName("rating_avg")
    private String ratingAvg;
    @SerializedName("rating_count")
    private String ratingCount;
    @SerializedName("distance_m")
    private int distanceM;
    /**
     * Read by ServiceRadarView to place the provider's dot; the distance is set against the radar
     * radius in km.
     */
    @SerializedName("distance_km")
    private double distanceKm;
    @SerializedName("distance_label")
    private String distanceLabel;
    /**
     * Degrees clockwise from the top of the radar: 0 puts the dot straight up and 90 puts it to
     * the right, given how ServiceRadarView projects it.
     */
    @SerializedName("bearing_deg")
    private double bearingDeg;

    public String getProviderId() {
        return providerId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getFullName() {
        return fullName != null ? fullName : "";
    }

    public String getBusinessName() {
        return businessName != null ? businessName : "";
    }

    public String getMobile() {
        return mobile != null ? mobile : "";
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getBio() {
        return bio != null ? bio : "";
    }

    public String getAddressLine() {
        return addressLine != null ? addressLine : "";
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public String getCategoryName() {
        return categoryName != null ? categoryName : "";
    }

    public String getCategoryKey() {
        return categoryKey != null ? categoryKey : "";
    }

    public String getIconEmoji() {
        return iconEmoji != null ? iconEmoji : "";
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVerified() {
        return verified;
    }

    public double getDistanceKm() {
        return distanceKm;
    }

    public String getDistanceLabel() {
        return distanceLabel;
    }

    public double getBearingDeg() {
        return bearingDeg;
    }

    /**
     * Prefers the business name and falls back to the full name; if both are null or empty the
     * result is "".
     */
    public String getDisplayTitle() {
        if (!getBusinessName().isEmpty()) {
            return getBusinessName();
        }
        return getFullName();
    }

    /**
     * A null item gives a provider with every field unset. Otherwise only the identity, contact
     * and category fields are copied, so distanceKm stays 0 and the radar would draw it at the
     * centre.
     */
    public static FsProvider fromHistory(FsHistoryItem item) {
        FsProvider p = new FsProvider();
        if (item == null) {
            return p;
        }
        p.providerId = item.getProviderId();
        p.fullName = item.getProviderName();
        p.businessName = item.getBusinessName();
        p.mobile = item.getMobile();
        p.photoUrl = item.getPhotoUrl();
        p.categoryName = item.getCategoryName();
        p.categoryKey = item.getCategoryKey();
        p.iconEmoji = item.getIconEmoji();
        return p;
    }
}
