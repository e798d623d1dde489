/*
 * A serializable Gson model of one history entry: either a search or an action on a provider.
 * Getters return "" for null fields. getActionLabel, getInteractedLabel and getDisplayTitle fall
 * back to other fields. hasProvider decides whether the entry points to a real provider, and
 * toProvider hands the item to FsProvider.fromHistory to build one.
 */
package in.fensaro.teamtask.findservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FsHistoryItem implements Serializable {

    @SerializedName("history_id")
    private String historyId;

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("action_label")
    private String actionLabel;

    @SerializedName("provider_id")
    private String providerId;

    @SerializedName("search_query")
    private String searchQuery;

    @SerializedName("provider_name")
    private String providerName;

    @SerializedName("business_name")
    private String businessName;

    @SerializedName("display_title")
    private String displayTitle;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("category_key")
    private String categoryKey;

    @SerializedName("icon_emoji")
    private String iconEmoji;

    @SerializedName("photo_url")
    private String photoUrl;

    private String mobile;

    @SerializedName("interacted_at")
    private String interactedAt;

    @SerializedName("interacted_label")
    private String interactedLabel;

    public String getHistoryId() {
        return historyId != null ? historyId : "";
    }

    public String getActionType() {
        return actionType != null ? actionType : "";
    }

    public String getActionLabel() {
        // Falls back only when the label is null. An empty label is returned as is, and a missing
        // action type gives "".
        return actionLabel != null ? actionLabel : getActionType();
    }

    public String getProviderId() {
        return providerId != null ? providerId : "";
    }

    public String getSearchQuery() {
        return searchQuery != null ? searchQuery : "";
    }

    public String getProviderName() {
        return providerName != null ? providerName : "";
    }

    public String getBusinessName() {
        return businessName != null ? businessName : "";
    }

    public String getDisplayTitle() {
        // A null or empty display title falls through to the business name, then the provider
        // name. For example, title "", business "" and provider "Asha" give "Asha".
        if (displayTitle != null && !displayTitle.isEmpty()) return displayTitle;
        if (!getBusinessName().isEmpty()) return getBusinessName();
        return getProviderName();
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

    public String getPhotoUrl() {
        return photoUrl != null ? photoUrl : "";
    }

    public String getMobile() {
        return mobile != null ? mobile : "";
    }

    public String getInteractedAt() {
        return interactedAt != null ? interactedAt : "";
    }

    public String getInteractedLabel() {
        // Like getActionLabel, this falls back to the raw timestamp only on null, not on an empty
        // string.
        return interactedLabel != null ? interactedLabel : getInteractedAt();
    }

    public boolean isSearch() {
        // Matches "search" in any case. A missing action type gives "" and so is not a search.
        return "search".equalsIgnoreCase(getActionType());
    }

    public boolean hasProvider() {
        // An empty id and the literal "0" both mean no provider. Any other string, even "00",
        // counts as present.
        return !getProviderId().isEmpty() && !"0".equals(getProviderId());
    }

    public FsProvider toProvider() {
        return FsProvider.fromHistory(this);
    }
}
