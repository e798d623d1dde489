/*
 * Wraps a subscriber list response with status and message; Gson leaves subscribers null when the
 * key is missing, so check before iterating.
 */
package in.fensaro.teamtask.model;

import java.util.List;

public class ServiceSubscriberListResponse {
    private String status;
    private String message;
    private List<ServiceSubscriber> subscribers;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ServiceSubscriber> getSubscribers() {
        return subscribers;
    }
}
