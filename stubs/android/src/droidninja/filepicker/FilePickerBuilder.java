// Stand-in for the droidninja FilePicker library (not served here): FilePickerActivity opens the system
// document picker and returns the chosen documents as an ArrayList<Uri> under KEY_SELECTED_DOCS.
package droidninja.filepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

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

    /** The result comes back to the fragment's onActivityResult. */
    public void pickFile(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme), requestCode);
    }
}
