/*
 * Applies the user's saved locale once per process start, right after the base setup in
 * super.onCreate.
 */
package in.fensaro.teamtask;

import androidx.multidex.MultiDexApplication;

import in.fensaro.teamtask.util.LocaleHelper;

public class TeamtaskApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.applySavedLocale(this);
    }
}
