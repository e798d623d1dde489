// Stand-in for the droidninja FilePicker library (not served here): the result's key.
package droidninja.filepicker;

/**
 * FilePickerActivity's result holds an ArrayList<Uri> under KEY_SELECTED_DOCS.
 */
public final class FilePickerConst {
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private FilePickerConst() {
    }
}
