/*
 * Shows one service provider passed in as a serializable extra, with chat, phone and WhatsApp
 * contact. onCreate reads the provider, closes at once if it is absent, fills the labels from it
 * and logs a "profile" action through FsHistoryTracker. Chat always logs its action; call and
 * WhatsApp log theirs only after the number passes a shared check, where non-digits are stripped
 * and fewer than ten digits shows a toast.
 */
package in.fensaro.teamtask.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsHistoryTracker;
import in.fensaro.teamtask.findservice.FsProvider;

/**
 * Read-only provider card: contact details and chat entry.
 */
public class ServiceProviderProfileActivity extends AppCompatActivity {
    /**
     * Key under which the sender must put the FsProvider; onCreate casts the extra to that type.
     */
    public static final String EXTRA_PROVIDER = "fs_provider";
    private FsProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_profile);

        provider = (FsProvider) getIntent().getSerializableExtra(EXTRA_PROVIDER);
        // Without a provider there is nothing to show, so the activity finishes before any view is
        // touched.
        if (provider == null) {
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(provider.getDisplayTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView emoji = findViewById(R.id.tvProviderEmoji);
        TextView name = findViewById(R.id.tvProviderName);
        TextView meta = findViewById(R.id.tvProviderMeta);
        TextView distance = findViewById(R.id.tvProviderDistance);
        TextView bio = findViewById(R.id.tvProviderBio);
        TextView address = findViewById(R.id.tvProviderAddress);
        Button btnChat = findViewById(R.id.btnProviderChat);
        Button btnCall = findViewById(R.id.btnProviderCall);
        Button btnWhatsApp = findViewById(R.id.btnProviderWhatsApp);

        emoji.setText(provider.getIconEmoji());
        name.setText(provider.getDisplayTitle());

        String person = provider.getFullName();
        String cat = provider.getCategoryName();
        String online = provider.isOnline()
                ? getString(R.string.find_service_online)
                : getString(R.string.find_service_offline);
        meta.setText(cat + " · " + person + " · " + online);

        // An empty distance label blanks the view instead of filling the formatted distance string
        // with nothing.
        if (!TextUtils.isEmpty(provider.getDistanceLabel())) {
            distance.setText(getString(R.string.find_service_distance_away, provider.getDistanceLabel()));
        } else {
            distance.setText("");
        }

        bio.setText(!TextUtils.isEmpty(provider.getBio())
                ? provider.getBio()
                : getString(R.string.find_service_no_bio));

        // Address and city are joined with ", " only when both are present: an empty address with
        // city "Pune" gives "Pune", and an empty city leaves the address unchanged.
        String addr = provider.getAddressLine();
        if (!TextUtils.isEmpty(provider.getCity())) {
            addr = (TextUtils.isEmpty(addr) ? "" : addr + ", ") + provider.getCity();
        }
        address.setText(addr);

        FsHistoryTracker.recordProviderAction(this, "profile", provider);

        btnChat.setOnClickListener(v -> {
            FsHistoryTracker.recordProviderAction(this, "chat", provider);
            Intent i = new Intent(this, FindServiceChatActivity.class);
            i.putExtra("provider_id", provider.getProviderId());
            i.putExtra("provider_name", provider.getDisplayTitle());
            // The chat screen gets the id and title separately and also the whole provider under
            // "fs_provider", the same key as EXTRA_PROVIDER.
            i.putExtra("fs_provider", provider);
            startActivity(i);
        });

        btnCall.setText(R.string.find_service_call);
        btnCall.setOnClickListener(v -> openCall(provider.getMobile()));

        btnWhatsApp.setOnClickListener(v -> openWhatsApp(provider.getMobile(), provider.getDisplayTitle()));
    }

    private void openCall(String mobileRaw) {
        if (TextUtils.isEmpty(mobileRaw)) {
            Toast.makeText(this, R.string.find_service_no_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps digits only, so spaces, dashes and a leading "+" are removed before the length
        // check.
        String digits = mobileRaw.replaceAll("\\D+", "");
        if (digits.length() < 10) {
            Toast.makeText(this, R.string.find_service_no_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        FsHistoryTracker.recordProviderAction(this, "call", provider);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + digits));
        try {
            startActivity(dial);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void openWhatsApp(String mobileRaw, String providerName) {
        if (TextUtils.isEmpty(mobileRaw)) {
            Toast.makeText(this, R.string.find_service_no_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        String digits = mobileRaw.replaceAll("\\D+", "");
        if (digits.length() < 10) {
            Toast.makeText(this, R.string.find_service_no_mobile, Toast.LENGTH_SHORT).show();
            return;
        }
        if (digits.length() == 10) {
            // Treat a local 10-digit mobile as Indian and prepend the country code.
            digits = "91" + digits;
        } else if (digits.length() > 12 && digits.startsWith("0")) {
            // A number longer than twelve digits that starts with 0 loses all its leading zeros,
            // so a 14-digit "00" plus twelve digits becomes twelve digits. An 11-digit number
            // starting with 0 matches neither branch and is passed unchanged.
            digits = digits.replaceFirst("^0+", "");
        }

        FsHistoryTracker.recordProviderAction(this, "whatsapp", provider);

        String text = getString(R.string.find_service_whatsapp_prefill, providerName);
        // The prefilled message is URL-encoded with Uri.encode, so spaces and symbols survive in
        // the wa.me query.
        Uri waMe = Uri.parse("https://wa.me/" + digits + "?text=" + Uri.encode(text));
        Intent view = new Intent(Intent.ACTION_VIEW, waMe);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            // Shown when no app on the device can open the link.
            Toast.makeText(this, R.string.find_service_whatsapp_missing, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just closes this screen and returns to whatever opened it, instead of going
        // to a declared parent.
        finish();
        return true;
    }
}
