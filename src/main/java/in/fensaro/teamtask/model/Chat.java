/*
 * Wraps a status and a list of chat entries; each Data entry holds ids, the text, the sender and
 * the time and date as strings.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class Chat {

    private String status;

    private List<Data> data;

    public String getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * As a non-static inner class, every Data instance holds a reference to an enclosing Chat
     * object.
     */
    public class Data {

        private String id,task_id,userID,talk,sender,chattime,chatdate;

        public String getId() {
            return id;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getUserID() {
            return userID;
        }

        public String getTalk() {
            return talk;
        }

        public String getSender() {
            return sender;
        }

        public String getChattime() {
            return chattime;
        }

        public String getChatdate() {
            return chatdate;
        }
    }
}
