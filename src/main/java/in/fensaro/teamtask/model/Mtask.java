/*
 * Holds a status and a list of task records. Each Data entry carries ids, title, detail, status,
 * deadline, creation and schedule dates, file and photo names, and the names of the assigner and
 * assignee, all as strings. Three name and date fields accept alternate JSON keys, so payloads
 * using either spelling fill the same field.
 */
package in.fensaro.teamtask.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Mtask {

    private String status;

    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * status and taskstatus are separate fields, filled from separate keys and returned by
         * separate getters.
         */
        private String id,task_id,allocated_to,createdby_id,title,assigned_by,taskstatus,deadline_time,task_detail,createdon,type,filename,photo,status;

        /**
         * Filled from assigned_byname, or from fullName when that key is sent, so here fullName is
         * read as the assigner's name.
         */
        @SerializedName(value = "assigned_byname", alternate = {"fullName"})
        private String assigned_byname;

        /**
         * The JSON may send scheduleddate or schedule_date; getSchedule_date returns whichever
         * arrived.
         */
        @SerializedName(value = "scheduleddate", alternate = {"schedule_date"})
        private String schedule_date;

        @SerializedName(value = "assigned_to_name", alternate = {"allocated_to_name"})
        private String assigned_to_name;

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getAssigned_to_name() {
            return assigned_to_name;
        }

        public String getId() {
            return id;
        }

        public String getFilename() {
            return filename;
        }

        public String getPhoto() {
            return photo;
        }

        public String getAssigned_byname() {
            return assigned_byname;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getAssigned_by() {
            return assigned_by;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedby_id() {
            return createdby_id;
        }

        public String getAllocated_to() {
            return allocated_to;
        }

        public String getTaskstatus() {
            return taskstatus;
        }

        public String getSchedule_date() {
            return schedule_date;
        }
        public String getDeadline_time() {
            return deadline_time;
        }

        public String getTask_detail() {
            return task_detail;
        }

        public String getCreatedon() {
            return createdon;
        }
    }
}
