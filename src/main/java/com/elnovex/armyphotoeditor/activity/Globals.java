package com.elnovex.armyphotoeditor.activity;

import com.elnovex.armyphotoeditor.util.ImageUtils;

import com.elnovex.armyphotoeditor.crop.CropResultHolder;

/** The editing session's static state, shared between the screens. */
public class Globals {

    /** Sets the session back: the erase mode flags to their start, and no bitmaps or path. */
    public static void reset() {
        Activity_Erase.autoErase = false;
        Activity_Erase.eraseMode = true;
        Activity_Erase.drawMode = true;
        Activity_Erase.savedBitmap = null;
        Activity_CropImage1.sourceBitmap = null;
        Activity_CropImage1.cropView = null;
        CropResultHolder.bitmap = null;
        ImageUtils.savedBitmap = null;
        ImageUtils.savedPath = null;
    }
}
