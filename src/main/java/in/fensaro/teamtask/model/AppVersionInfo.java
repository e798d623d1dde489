/*
 * Holds version details read through Gson. version_code and force_update may arrive as numbers,
 * strings or booleans, so they are kept as Object and converted in their getters. The string
 * getters turn null into an empty string.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {

    @SerializedName("version_code")
    private Object versionCode;

    @SerializedName("version_name")
    private String versionName;

    @SerializedName("apk_url")
    private String apkUrl;

    @SerializedName("force_update")
    private Object forceUpdate;

    private String message;

    public int getVersionCode() {
        if (versionCode == null) return 0;
        if (versionCode instanceof Number) return ((Number) versionCode).intValue();
        try {
            String s = String.valueOf(versionCode).trim();
            if (s.isEmpty()) return 0;
            // Non-digits are stripped first, so "1.2.3" parses as 123. Text with no digits, or too
            // many digits for an int, throws, lands in the catch and gives 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getVersionName() {
        return versionName != null ? versionName : "";
    }

    public String getApkUrl() {
        return apkUrl != null ? apkUrl : "";
    }

    public boolean isForceUpdate() {
        if (forceUpdate == null) return false;
        if (forceUpdate instanceof Boolean) return (Boolean) forceUpdate;
        if (forceUpdate instanceof Number) return ((Number) forceUpdate).intValue() != 0;
        String s = String.valueOf(forceUpdate).trim();
        // Any other text is true only when it is exactly 1, or true or yes in any case.
        return "true".equalsIgnoreCase(s) || "1".equals(s) || "yes".equalsIgnoreCase(s);
    }

    public String getMessage() {
        return message != null ? message : "";
    }
}
