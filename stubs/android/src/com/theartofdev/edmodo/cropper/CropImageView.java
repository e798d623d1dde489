// Stand-in for the com.theartofdev.edmodo image cropper (not served here): only its Guidelines option.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop options' guideline modes (there is no crop view here).
 */
public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH.
         */
        ON
    }
}
