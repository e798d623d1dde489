/*
 * Holds a status and a list of remark entries, each with a full name, photo1, comment and
 * scheduled date as strings.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class ScheduledRemark {

    private String status;

    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, each Data is tied to an enclosing ScheduledRemark instance.
     */
    public class Data {

        private String fullName,photo1,comment,scheduleddate;

        public String getFullName() {
            return fullName;
        }

        public String getPhoto1() {
            return photo1;
        }

        public String getComment() {
            return comment;
        }

        public String getScheduleddate() {
            return scheduleddate;
        }
    }
}
