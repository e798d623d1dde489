/*
 * Loads one customer invoice by the id passed in EXTRA_INVOICE_ID, shows it as blocks of text, and
 * shares it as a generated PDF. onCreate binds the views and calls load, which requests the
 * invoice for the stored user id. On success, bind fills the views and keeps the invoice in
 * current. sharePdf works from current, so the share button does nothing until a load has
 * succeeded.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsCustomerInvoice;
import in.fensaro.teamtask.findservice.FsCustomerInvoiceDetailResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.CustomerInvoicePdfHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a single customer invoice and shares it as a PDF.
 */
public class CustomerInvoiceDetailActivity extends AppCompatActivity {

    /**
     * Callers put the invoice id under this key; a missing extra becomes an empty id rather than
     * null.
     */
    public static final String EXTRA_INVOICE_ID = "invoice_id";

    private Apicall apicall;
    private String invoiceId = "";
    /**
     * The last invoice that was bound; it stays null until bind receives a non-null invoice, and
     * sharePdf checks for that.
     */
    private FsCustomerInvoice current;

    private ProgressBar progress;
    private TextView txtVendorCompany, txtVendorContact, txtMeta, txtBillTo, txtItems, txtTotals, txtNotes;
    private Button btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_invoice_detail);
        invoiceId = getIntent().getStringExtra(EXTRA_INVOICE_ID);
        if (invoiceId == null) {
            invoiceId = "";
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.my_bills_detail);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Created before load() at the end of onCreate, which needs it.
        apicall = RetroInstance.getClient().create(Apicall.class);
        progress = findViewById(R.id.progress);
        txtVendorCompany = findViewById(R.id.txtVendorCompany);
        txtVendorContact = findViewById(R.id.txtVendorContact);
        txtMeta = findViewById(R.id.txtMeta);
        txtBillTo = findViewById(R.id.txtBillTo);
        txtItems = findViewById(R.id.txtItems);
        txtTotals = findViewById(R.id.txtTotals);
        txtNotes = findViewById(R.id.txtNotes);
        btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(v -> sharePdf());
        load();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void load() {
        progress.setVisibility(View.VISIBLE);
        String userId = InternalStorage.getmInstance(this).getUserId();
        apicall.fsCustomerInvoiceGet(userId, invoiceId)
                .enqueue(new Callback<FsCustomerInvoiceDetailResponse>() {
                    @Override
                    public void onResponse(Call<FsCustomerInvoiceDetailResponse> call, Response<FsCustomerInvoiceDetailResponse> response) {
                        progress.setVisibility(View.GONE);
                        // Retrofit gives a null body for non-2xx responses. In that case a generic
                        // load-failed string is shown; otherwise the server's own message is shown
                        // when it reports no success.
                        if (response.body() == null || !response.body().isSuccess()) {
                            String msg = response.body() != null ? response.body().getMessage()
                                    : getString(R.string.my_bills_load_failed);
                            Toast.makeText(CustomerInvoiceDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        bind(response.body().getInvoice());
                    }

                    @Override
                    public void onFailure(Call<FsCustomerInvoiceDetailResponse> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(CustomerInvoiceDetailActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The string getters are expected to be non-null, because isEmpty and toUpperCase are called
     * on them directly.
     */
    private void bind(FsCustomerInvoice inv) {
        if (inv == null) {
            return;
        }
        current = inv;
        String company = inv.getProviderBusiness();
        // The provider name is used when the business name is empty.
        if (company.isEmpty()) {
            company = inv.getProviderName();
        }
        txtVendorCompany.setText(company);
        // Only non-empty contact parts are added, each ending in a newline; trim removes the
        // trailing newline when GSTIN is absent.
        StringBuilder vendorContact = new StringBuilder();
        if (!inv.getProviderAddress().isEmpty()) {
            vendorContact.append(inv.getProviderAddress()).append('\n');
        }
        if (!inv.getProviderCity().isEmpty()) {
            vendorContact.append(inv.getProviderCity()).append('\n');
        }
        if (!inv.getProviderMobile().isEmpty()) {
            vendorContact.append(inv.getProviderMobile()).append('\n');
        }
        if (!inv.getProviderGstin().isEmpty()) {
            vendorContact.append("GSTIN: ").append(inv.getProviderGstin());
        }
        txtVendorContact.setText(vendorContact.toString().trim());

        txtMeta.setText(inv.getInvoiceNumber() + "\n" + inv.getInvoiceDate()
                + " · " + inv.getPaymentStatus().toUpperCase());

        // The customer name always comes first, and mobile and address are each added on a new
        // line only when present.
        StringBuilder bill = new StringBuilder(inv.getCustomerName());
        if (!inv.getCustomerMobile().isEmpty()) {
            bill.append('\n').append(inv.getCustomerMobile());
        }
        if (!inv.getCustomerAddress().isEmpty()) {
            bill.append('\n').append(inv.getCustomerAddress());
        }
        txtBillTo.setText(bill.toString());

        StringBuilder items = new StringBuilder();
        // Each item becomes one bullet line. For example, quantity 2 at rate 50 with amount 100
        // renders "x2 @ 50 = ₹100" after the name. The amount is taken from the invoice and is not
        // computed here.
        for (FsCustomerInvoice.Item it : inv.getItems()) {
            items.append("• ").append(it.getItemName()).append("  x").append(it.getQuantity())
                    .append(" @ ").append(it.getRate()).append(" = ₹").append(it.getAmount()).append('\n');
        }
        txtItems.setText(items.toString().trim());

        txtTotals.setText("Subtotal: ₹" + inv.getSubtotal()
                + "\nCGST: ₹" + inv.getCgstAmount() + "  SGST: ₹" + inv.getSgstAmount()
                + "  IGST: ₹" + inv.getIgstAmount()
                + "\nTOTAL: ₹" + inv.getGrandTotal());

        // The footer goes below the notes, with a separating newline only when the notes are
        // non-empty, so empty notes leave no blank first line.
        String notes = inv.getNotes();
        if (!inv.getInvoiceFooter().isEmpty()) {
            notes = notes.isEmpty() ? "" : notes + "\n";
            notes = notes + inv.getInvoiceFooter();
        }
        txtNotes.setText(notes);
    }

    /**
     * The helper writes the PDF and returns a Uri, which is shared through a chooser. Any
     * exception from creating or sending it is shown as a toast instead of crashing.
     */
    private void sharePdf() {
        if (current == null) {
            return;
        }
        try {
            Uri uri = CustomerInvoicePdfHelper.createPdf(this, current);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, current.getInvoiceNumber());
            // The receiving app needs this read grant to open the Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.my_bills_share_pdf)));
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
