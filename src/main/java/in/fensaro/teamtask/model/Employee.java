/*
 * Holds a status and a list of users records, each describing one person: ids, name, designation,
 * office times, coordinates, weekly off and several flag-like fields. All of these are strings
 * except pending. The list can be replaced through setUsers, and every users field has a setter,
 * so records can be built or edited in code as well as read from JSON. The name and mobile fields
 * accept alternate JSON keys through @SerializedName.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Employee {

    private String status;

    private List<users> users;

    public String getStatus() {
        return status;
    }

    public List<users> getUsers() {
        return users;
    }

    /**
     * Stores the given list reference as is, without copying it, and replaces the whole previous
     * list.
     */
    public void setUsers(List<users> users) {
        this.users = users;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an enclosing Employee.
     */
    public static class users {

        /**
         * All of these are strings, including latitude, longitude and the office times, so callers
         * convert them to numbers or times themselves.
         */
        private String designation,location,weeklyoff,status,nightalarm,autolocation,area,userID,empid,office_timefrom,office_timeto,latitude,longitude;

        /**
         * Filled from fullName, or from empname when that key is used instead. If both keys
         * appear, Gson keeps the one it reads last.
         */
        @SerializedName(value = "fullName", alternate = {"empname"})
        private String fullName;

        /** Accepts several key spellings for the mobile number. */
        @SerializedName(value = "mobile", alternate = {"phone", "Mobile", "emp_mobile"})
        private String mobile;

        /**
         * A primitive boolean, so an absent pending value reads as false.
         */
        private boolean pending;

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public void setOffice_timefrom(String office_timefrom) {
            this.office_timefrom = office_timefrom;
        }

        public void setOffice_timeto(String office_timeto) {
            this.office_timeto = office_timeto;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setWeeklyoff(String weeklyoff) {
            this.weeklyoff = weeklyoff;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setNightalarm(String nightalarm) {
            this.nightalarm = nightalarm;
        }

        public void setAutolocation(String autolocation) {
            this.autolocation = autolocation;
        }

        public String getUserID() {
            return userID;
        }

        public String getEmpid() {
            return empid;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDesignation() {
            return designation;
        }

        public String getOffice_timefrom() {
            return office_timefrom;
        }

        public String getOffice_timeto() {
            return office_timeto;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getWeeklyoff() {
            return weeklyoff;
        }

        public String getArea() {
            return area;
        }

        public String getStatus() {
            return status;
        }

        public String getNightalarm() {
            return nightalarm;
        }

        public String getAutolocation() {
            return autolocation;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Overwrites whatever value came from any of the accepted mobile keys.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }
    }
}
