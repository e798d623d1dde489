/*
 * Shows the invoices stored for the signed-in user and opens a detail screen when one is tapped.
 * onCreate wires the views and an InvoiceAdapter whose click listener starts
 * CustomerInvoiceDetailActivity. onResume calls load each time the screen comes to the foreground,
 * so the list is fetched again after returning from the detail screen. load enqueues one request,
 * hides the progress bar on every outcome, and then either replaces the adapter's rows or shows a
 * toast together with the empty label.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsCustomerInvoice;
import in.fensaro.teamtask.findservice.FsCustomerInvoiceListResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Customer side — bills issued by service providers to this user.
 */
public class CustomerInvoiceListActivity extends AppCompatActivity {

    /**
     * Built once in onCreate; load depends on it being set before the first onResume.
     */
    private Apicall apicall;

    private ProgressBar progress;
    private TextView txtEmpty;
    private InvoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_invoice_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.my_bills_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        apicall = RetroInstance.getClient().create(Apicall.class);

        progress = findViewById(R.id.progress);
        txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recycler = findViewById(R.id.recycler);

        // Only the invoice id travels in the "invoice_id" extra, so the detail screen has to fetch
        // the rest itself.
        adapter = new InvoiceAdapter(invoice -> {
            Intent i = new Intent(this, CustomerInvoiceDetailActivity.class);
            i.putExtra("invoice_id", invoice.getInvoiceId());
            startActivity(i);
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means every return to the screen issues a fresh
        // request and replaces the rows.
        load();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever activity launched this one instead of a fixed parent.
        finish();
        return true;
    }

    private void load() {
        String customerId = InternalStorage.getmInstance(this).getUserId();
        progress.setVisibility(View.VISIBLE);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they touch
        // views directly.
        apicall.fsCustomerInvoiceList(customerId, "1", "100").enqueue(new Callback<FsCustomerInvoiceListResponse>() {
            @Override
            public void onResponse(Call<FsCustomerInvoiceListResponse> call,
                                   Response<FsCustomerInvoiceListResponse> response) {
                progress.setVisibility(View.GONE);
                // A body whose isSuccess is false is handled like a missing body: its server
                // message is shown if there is one, otherwise the string resource.
                if (response.body() != null && response.body().isSuccess()) {
                    List<FsCustomerInvoice> list = response.body().getInvoices();
                    adapter.setItems(list);
                    // The empty label appears only when the server returned zero invoices.
                    txtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    String msg = response.body() != null
                            ? response.body().getMessage()
                            : getString(R.string.my_bills_load_failed);
                    Toast.makeText(CustomerInvoiceListActivity.this, msg, Toast.LENGTH_LONG).show();
                    // The rows already in the adapter are left as they were.
                    txtEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FsCustomerInvoiceListResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(CustomerInvoiceListActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                txtEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private static class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.Holder> {

        interface Listener {
            void onClick(FsCustomerInvoice invoice);
        }

        private final Listener listener;
        private final List<FsCustomerInvoice> items = new ArrayList<>();

        InvoiceAdapter(Listener listener) {
            this.listener = listener;
        }

        /**
         * Copies src into the adapter's own list, so later changes to src do not alter what is
         * shown, and null is treated as an empty list; every row is then rebound.
         */
        void setItems(List<FsCustomerInvoice> src) {
            items.clear();
            if (src != null) items.addAll(src);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customer_invoice, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FsCustomerInvoice inv = items.get(position);
            holder.txtInvoiceNumber.setText(inv.getInvoiceNumber());
            String provider = inv.getProviderBusiness();
            // Falls back to the provider's name when the business name is empty.
            if (provider.isEmpty()) provider = inv.getProviderName();
            holder.txtProvider.setText(provider);
            holder.txtDate.setText(inv.getInvoiceDate());
            holder.txtTotal.setText("₹ " + inv.getGrandTotal());
            holder.txtPaymentStatus.setText(inv.getPaymentStatus().toUpperCase());

            // Captures the invoice at bind time; rebinding a recycled holder replaces the
            // listener, so a tap always matches the row currently shown.
            holder.itemView.setOnClickListener(v -> listener.onClick(inv));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the view lookups once per inflated row so binding does not search the view tree
         * again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView txtInvoiceNumber;
            final TextView txtProvider;
            final TextView txtDate;
            final TextView txtTotal;
            final TextView txtPaymentStatus;

            Holder(@NonNull View itemView) {
                super(itemView);
                txtInvoiceNumber = itemView.findViewById(R.id.txtInvoiceNumber);
                txtProvider = itemView.findViewById(R.id.txtProvider);
                txtDate = itemView.findViewById(R.id.txtDate);
                txtTotal = itemView.findViewById(R.id.txtTotal);
                txtPaymentStatus = itemView.findViewById(R.id.txtPaymentStatus);
            }
        }
    }
}
