/*
 * Gson fills status, message and the invoice list; isSuccess needs a status equal to "success"
 * ignoring case, and getMessage is "" when the message is absent.
 */
package in.fensaro.teamtask.findservice;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the api_fs_customer_invoice_list reply. getInvoices never returns null.
 */
public class FsCustomerInvoiceListResponse {

    private String status;
    private String message;
    private List<FsCustomerInvoice> invoices;

    public boolean isSuccess() {
        return status != null && status.equalsIgnoreCase("success");
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    /**
     * A missing list gives a new empty list on each call, so adding to it changes nothing that is
     * stored.
     */
    public List<FsCustomerInvoice> getInvoices() {
        return invoices != null ? invoices : new ArrayList<>();
    }
}
