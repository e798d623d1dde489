/*
 * Search reply parsed by Gson whose getters supply defaults: success only for a case-insensitive
 * "success" status, a 15 km radius when the value is absent or not positive, and an empty list
 * when providers is missing.
 */
package in.fensaro.teamtask.findservice;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FsSearchResponse {

    private String status;
    private String message;
    @SerializedName("radius_km")
    private double radiusKm;
    private int count;
    private String query;
    private List<FsProvider> providers;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message;
    }

    public double getRadiusKm() {
        return radiusKm > 0 ? radiusKm : 15;
    }

    public List<FsProvider> getProviders() {
        return providers != null ? providers : new ArrayList<>();
    }
}
