/*
 * Keeps the app's language in step with the choice stored by InternalStorage. CODES and NAMES are
 * parallel arrays read at the same index. Both applying and saving end in apply, which sets the
 * JVM default locale and rewrites the configuration of the given context's resources and of the
 * application's resources.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's languages: applies the stored choice and saves a new one.
 */
public final class LocaleHelper {

    private static final String[] CODES = {"en", "hi", "mr", "te"};
    private static final int[] NAMES = {R.string.lang_english, R.string.lang_hindi, R.string.lang_marathi,
            R.string.lang_telugu};

    private LocaleHelper() {
    }

    /** Applies the language stored by InternalStorage (default "en"). */
    public static void applySavedLocale(Context context) {
        apply(context, InternalStorage.getmInstance(context).getLanguage());
    }

    public static String[] getSupportedLanguageCodes() {
        // Returns a copy, so callers cannot change the supported list.
        return CODES.clone();
    }

    /** The lang_* label of a code; an unknown code is returned as it is. */
    public static String getDisplayName(Context context, String code) {
        int i = getLanguageIndex(code);
        // A null code also gives -1 here, so null is returned.
        return i < 0 ? code : context.getString(NAMES[i]);
    }

    /** Position of the code in getSupportedLanguageCodes(), -1 when unsupported. */
    public static int getLanguageIndex(String code) {
        return Arrays.asList(CODES).indexOf(code);
    }

    /** Saves the code and applies it; activities show it once recreated. */
    public static void setLocale(Context context, String code) {
        InternalStorage.getmInstance(context).saveLanguage(code);
        apply(context, code);
    }

    private static void apply(Context context, String code) {
        Locale locale = new Locale(code != null ? code : "en");
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // Both are updated because strings may be read through either the given context or the
        // application context.
        update(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources res, Locale locale) {
        // The current configuration is copied so that the Resources' own object is not changed in
        // place before updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
