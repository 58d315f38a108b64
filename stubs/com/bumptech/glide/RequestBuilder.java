// Stand-in for Glide's RequestBuilder: into() shows the requested drawable resource in the view.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestBuilder {

    private final Integer resourceId;

    RequestBuilder(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public void into(ImageView imageView) {
        imageView.setImageResource(resourceId);
    }
}
