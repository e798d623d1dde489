/*
 * A serializable Gson model of an invoice, holding customer and provider details, tax and total
 * amounts, and a list of line items. Every value, amounts included, is kept as the string the
 * server sent. Nothing is parsed or recomputed: the grand total is never derived from subtotal,
 * discount and tax. Getters replace null with a default. Text fields become "", amounts and
 * percentages "0", payment status "unpaid", and item quantity "1". Because both classes are
 * Serializable, an invoice can travel whole in a Bundle or Intent extra.
 */
package in.fensaro.teamtask.findservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FsCustomerInvoice implements Serializable {

    @SerializedName("invoice_id")
    private String invoiceId;

    @SerializedName("invoice_number")
    private String invoiceNumber;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_mobile")
    private String customerMobile;

    @SerializedName("customer_email")
    private String customerEmail;

    @SerializedName("customer_address")
    private String customerAddress;

    @SerializedName("customer_gstin")
    private String customerGstin;

    @SerializedName("invoice_date")
    private String invoiceDate;

    @SerializedName("due_date")
    private String dueDate;

    private String notes;

    private List<Item> items;

    private String subtotal;

    @SerializedName("discount_amount")
    private String discountAmount;

    @SerializedName("cgst_percent")
    private String cgstPercent;

    @SerializedName("sgst_percent")
    private String sgstPercent;

    @SerializedName("igst_percent")
    private String igstPercent;

    @SerializedName("cgst_amount")
    private String cgstAmount;

    @SerializedName("sgst_amount")
    private String sgstAmount;

    @SerializedName("igst_amount")
    private String igstAmount;

    @SerializedName("other_charges")
    private String otherCharges;

    @SerializedName("grand_total")
    private String grandTotal;

    @SerializedName("payment_status")
    private String paymentStatus;

    @SerializedName("provider_name")
    private String providerName;

    @SerializedName("provider_business")
    private String providerBusiness;

    @SerializedName("provider_mobile")
    private String providerMobile;

    @SerializedName("provider_address")
    private String providerAddress;

    @SerializedName("provider_city")
    private String providerCity;

    @SerializedName("provider_email")
    private String providerEmail;

    @SerializedName("provider_gstin")
    private String providerGstin;

    @SerializedName("invoice_footer")
    private String invoiceFooter;

    public String getInvoiceId() {
        return invoiceId != null ? invoiceId : "";
    }

    public String getInvoiceNumber() {
        return invoiceNumber != null ? invoiceNumber : "";
    }

    public String getCustomerName() {
        return customerName != null ? customerName : "";
    }

    public String getCustomerMobile() {
        return customerMobile != null ? customerMobile : "";
    }

    public String getCustomerEmail() {
        return customerEmail != null ? customerEmail : "";
    }

    public String getCustomerAddress() {
        return customerAddress != null ? customerAddress : "";
    }

    public String getCustomerGstin() {
        return customerGstin != null ? customerGstin : "";
    }

    public String getInvoiceDate() {
        return invoiceDate != null ? invoiceDate : "";
    }

    public String getDueDate() {
        return dueDate != null ? dueDate : "";
    }

    public String getNotes() {
        return notes != null ? notes : "";
    }

    /**
     * A "0" default lets callers parse amounts and percentages without a null check. An empty
     * string from the server is returned as is and is not replaced.
     */
    public String getDiscountAmount() {
        return discountAmount != null ? discountAmount : "0";
    }

    public String getCgstPercent() {
        return cgstPercent != null ? cgstPercent : "0";
    }

    public String getSgstPercent() {
        return sgstPercent != null ? sgstPercent : "0";
    }

    public String getIgstPercent() {
        return igstPercent != null ? igstPercent : "0";
    }

    public String getCgstAmount() {
        return cgstAmount != null ? cgstAmount : "0";
    }

    public String getSgstAmount() {
        return sgstAmount != null ? sgstAmount : "0";
    }

    public String getIgstAmount() {
        return igstAmount != null ? igstAmount : "0";
    }

    public String getOtherCharges() {
        return otherCharges != null ? otherCharges : "0";
    }

    public String getSubtotal() {
        return subtotal != null ? subtotal : "0";
    }

    public String getGrandTotal() {
        return grandTotal != null ? grandTotal : "0";
    }

    public String getPaymentStatus() {
        // An invoice that arrives without a payment status reads as unpaid.
        return paymentStatus != null ? paymentStatus : "unpaid";
    }

    public String getProviderName() {
        return providerName != null ? providerName : "";
    }

    public String getProviderBusiness() {
        return providerBusiness != null ? providerBusiness : "";
    }

    public String getProviderMobile() {
        return providerMobile != null ? providerMobile : "";
    }

    public String getProviderAddress() {
        return providerAddress != null ? providerAddress : "";
    }

    public String getProviderCity() {
        return providerCity != null ? providerCity : "";
    }

    public String getProviderEmail() {
        return providerEmail != null ? providerEmail : "";
    }

    public String getProviderGstin() {
        return providerGstin != null ? providerGstin : "";
    }

    public String getInvoiceFooter() {
        return invoiceFooter != null ? invoiceFooter : "";
    }

    public List<Item> getItems() {
        // When the list is null, each call returns a new empty list, so items added to that list
        // are not kept.
        return items != null ? items : new ArrayList<>();
    }

    /**
     * Must be Serializable too, because serializing the invoice also serializes every item in its
     * list.
     */
    public static class Item implements Serializable {
        @SerializedName("item_name")
        private String itemName;
        private String description;
        private String quantity;
        private String rate;
        private String amount;

        public String getItemName() {
            return itemName != null ? itemName : "";
        }

        public String getDescription() {
            return description != null ? description : "";
        }

        public String getQuantity() {
            // An item sent with only a name reads as quantity "1", rate "0" and amount "0". Amount
            // is never computed from quantity times rate.
            return quantity != null ? quantity : "1";
        }

        public String getRate() {
            return rate != null ? rate : "0";
        }

        public String getAmount() {
            return amount != null ? amount : "0";
        }
    }
}
