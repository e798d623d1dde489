/*
 * Holds a status, a message and a list of matches, each giving a user id, full name and mobile.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileLookupResponse {

    private String status;
    private String message;
    private List<Match> users;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Match> getUsers() {
        return users;
    }

    /**
     * Static nested class, so Match objects need no enclosing response.
     */
    public static class Match {
        /**
         * Each field takes several key spellings: userId or userid also fill userID, and empname
         * or name fill fullName.
         */
        @SerializedName(value = "userID", alternate = {"userId", "userid"})
        private String userID;
        @SerializedName(value = "fullName", alternate = {"empname", "name"})
        private String fullName;
        @SerializedName(value = "mobile", alternate = {"Mobile", "phone"})
        private String mobile;

        public String getUserID() {
            return userID;
        }

        public String getFullName() {
            return fullName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
