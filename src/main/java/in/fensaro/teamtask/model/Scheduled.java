/*
 * Holds a status and a list of entries, each with a task id, title, detail and photo1.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class Scheduled {

    private String status;

    private List<Data> data;

    public String getStattus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, each Data keeps a reference to its enclosing Scheduled.
     */
    public class Data {

        private String photo1,task_id,title,task_detail;

        public String getTask_detail() {
            return task_detail;
        }

        public String getPhoto1() {
            return photo1;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the same task_detail field as getTask_detail, so either name works.
         */
        public String getTask_details() {
            return task_detail;
        }
    }
}
