/*
 * Gson fills this reply holder. isSuccess is true only for a status of "success" in any case,
 * getMessage turns a missing message into "", and getInvoice returns null when the reply has no
 * invoice.
 */
package in.fensaro.teamtask.findservice;

/**
 * Gson model of the api_fs_customer_invoice_get reply.
 */
public class FsCustomerInvoiceDetailResponse {

    private String status;
    private String message;
    private FsCustomerInvoice invoice;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public FsCustomerInvoice getInvoice() {
        return invoice;
    }
}
