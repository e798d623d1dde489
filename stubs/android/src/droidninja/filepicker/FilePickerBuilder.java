// Stand-in for the droidninja FilePicker library (not served here): FilePickerActivity opens the system
// document picker and returns the chosen documents as an ArrayList<Uri> under KEY_SELECTED_DOCS.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts FilePickerActivity for a result, with the most documents to return and its theme.
 */
public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickFile(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme), requestCode);
    }
}
