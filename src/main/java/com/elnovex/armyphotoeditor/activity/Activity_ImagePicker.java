package com.elnovex.armyphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Asks the system picker for a photo and opens the crop screen with its file path and its EXIF
 * orientation in degrees. A cancelled pick, or one with no row, closes this screen.
 */
public class Activity_ImagePicker extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            String[] filePathColumn = new String[]{MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                finish();
                return;
            }
            String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            Intent intent = new Intent(this, Activity_CropImage1.class);
            intent.putExtra("path", picturePath);
            intent.putExtra("orientation", getOrientation(picturePath));
            startActivity(intent);
        }
        finish();
    }

    /** The photo's EXIF orientation as degrees: 0, 90, 180 or 270. */
    public static int getOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
