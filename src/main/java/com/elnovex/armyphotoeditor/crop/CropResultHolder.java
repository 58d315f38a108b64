package com.elnovex.armyphotoeditor.crop;

import android.graphics.Bitmap;

/** Hands the crop screen's result to the erase screen. */
public class CropResultHolder {

    public static Bitmap bitmap;
}
