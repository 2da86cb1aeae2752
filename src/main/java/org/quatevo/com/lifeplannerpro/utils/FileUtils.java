package org.quatevo.com.lifeplannerpro.utils;

import android.content.Context;

import java.io.File;
import java.net.URLConnection;

/*
    File helpers for photos and event attachments
 */
public class FileUtils {

    /**
     * The file prefix + suffix in the app's files directory (shared through the FileProvider).
     * Nothing is created on disk; the camera writes it.
     */
    public static File createImageFile(Context context, String prefix, String suffix) {
        return new File(context.getFilesDir(), prefix + suffix);
    }

    /**
     * Kind of file by the MIME type of its name: audio, image, video, another known type as a
     * document, or "unkown_file_type".
     */
    public static String determineFileType(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null) {
            return "unkown_file_type";
        }
        if (mimeType.startsWith("audio/")) {
            return "audio_file_type";
        }
        if (mimeType.startsWith("image/")) {
            return "image_file_type";
        }
        if (mimeType.startsWith("video/")) {
            return "video_file_type";
        }
        return "document_file_type";
    }
}
