/*
 * Pairs one subscriber with editable morning and evening quantities and notes for a single day's
 * entry. The subscriber is fixed at construction, while the four texts are set later through their
 * setters.
 */
package in.fensaro.teamtask.model;

public class ServiceTodayLogRow {
    private final ServiceSubscriber subscriber;
    /**
     * All four text fields start empty, and each setter turns null into an empty string, so their
     * getters never return null.
     */
    private String morningQty = "";
    private String eveningQty = "";
    private String morningExtraNote = "";
    private String eveningExtraNote = "";

    /**
     * Only the subscriber is set here; quantities and notes stay empty until their setters run.
     */
    public ServiceTodayLogRow(ServiceSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public ServiceSubscriber getSubscriber() {
        return subscriber;
    }

    public String getMorningQty() {
        return morningQty;
    }

    public void setMorningQty(String morningQty) {
        this.morningQty = morningQty != null ? morningQty : "";
    }

    public String getEveningQty() {
        return eveningQty;
    }

    public void setEveningQty(String eveningQty) {
        this.eveningQty = eveningQty != null ? eveningQty : "";
    }

    public String getMorningExtraNote() {
        return morningExtraNote;
    }

    public void setMorningExtraNote(String morningExtraNote) {
        this.morningExtraNote = morningExtraNote != null ? morningExtraNote : "";
    }

    public String getEveningExtraNote() {
        return eveningExtraNote;
    }

    public void setEveningExtraNote(String eveningExtraNote) {
        this.eveningExtraNote = eveningExtraNote != null ? eveningExtraNote : "";
    }
}
