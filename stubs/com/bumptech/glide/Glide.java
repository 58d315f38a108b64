// Stand-in for the Glide image loader (only an AAR is served): Glide.with(context).load(resId).into(imageView)
// puts the drawable resource into the view.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
