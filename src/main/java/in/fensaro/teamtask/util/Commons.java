/*
 * Turns a picked document's Uri into a local file path by delegating to
 * PsAttachmentUploader.copyUriToCache.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * File helpers for picked documents.
 */
public final class Commons {

    private Commons() {
    }

    /**
     * A file path for the Uri, as PsAttachmentUploader.copyUriToCache gives it: a file:// Uri gives
     * its own path, other Uris are copied into the cache under their display name. Null when the
     * content cannot be read.
     */
    public static String getPath(Uri uri, Context context) {
        try {
            return PsAttachmentUploader.copyUriToCache(context, uri).getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
