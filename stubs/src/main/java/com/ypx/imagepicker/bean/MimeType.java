// Stand-in for YImagePicker's MimeType (com.ypx.imagepicker.bean): the image types the picker can
// offer. Own code, written from the app's callers.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "image/jpg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp", "image/x-ms-bmp"),
    WEBP("image/webp"),
    HEIC("image/heic", "image/heif");

    private final String[] names;

    MimeType(String... names) {
        this.names = names;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }

    /** Whether the media store's mime type string is of this type. */
    public boolean matches(String mimeType) {
        for (String name : names) {
            if (name.equalsIgnoreCase(mimeType)) return true;
        }
        return false;
    }
}
