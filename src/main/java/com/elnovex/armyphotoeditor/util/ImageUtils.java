package com.elnovex.armyphotoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The saved picture: its path and bitmap, and the helpers that make it. */
public class ImageUtils {

    public static String savedPath;
    public static Bitmap savedBitmap;

    /** dp to pixels. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Writes the bitmap as a JPEG under a new name into the folder My creations reads. */
    public static File saveJpeg(Bitmap bitmap, Context context) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Army Photo Editor");
        folder.mkdirs();
        File file = new File(folder, "Army_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
