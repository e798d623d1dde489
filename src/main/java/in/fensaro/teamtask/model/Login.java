/*
 * Holds a response made of a status, message and error code, one account's identity and
 * organisation fields, trial and subscription fields, and an optional list of users entries. The
 * nested users class repeats the identity fields for each entry, so a response can describe one
 * account at top level, several in the list, or both. Every value is a string with a plain getter
 * and stays null when absent.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class Login {

    private String status;
    private String message;
    private String mobile;
    private String fullName;
    private String designation;
    private String userID;
    private String email;
    private String orgID;
    private String empid;
    private String Roll;
    private String error_code;

    private List<users> users;

    public List<users> getUsers() {
        return users;
    }

    public String getMobile() {
        return mobile;
    }
    public String getRoll() {
        return Roll;
    }
    public String getOrgID() {
        return orgID;
    }

    public String getUserID() {
        return userID;
    }
    public String getStatus() {
        return status;
    }
    public String getMessage() {
        return message;
    }
    public String getEmail() {
        return email;
    }
    public String getEmpid() {
        return empid;
    }
    /**
     * The trial and subscription fields are declared after the getters but work like the other
     * fields: plain strings, null when not set.
     */
    private String trial_start;
    private String trial_end;
    private String subscription_status;

    public String getError_code() {
        return error_code;
    }
    public String getTrial_start() { return trial_start; }
    public String getTrial_end() { return trial_end; }
    public String getSubscription_status() { return subscription_status; }

    public String getFullName() {
        return fullName;
    }
    public String getDesignation() {
        return designation;
    }


    /**
     * As a non-static inner class, each entry carries a reference to its enclosing Login. Unlike
     * Login, it has no error code or trial fields.
     */
    public class users {

        private String status;
        private String message;
        private String mobile;
        private String fullName;
        private String designation;
        private String userID;
        private String email;
        private String orgID;
        private String empid;
        private String Roll;



        public String getEmpid() {
            return empid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRoll() {
            return Roll;
        }

        public String getOrgID() {
            return orgID;
        }

        public String getUserID() {
            return userID;
        }

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getEmail() {
            return email;
        }

        public String getFullName() {
            return fullName;
        }

        public String getDesignation() {
            return designation;
        }
    }
}
