// Stand-in for the image loader (obfuscated c.b.a.h): h.a(context).a(resId).a(imageView) puts the
// drawable resource into the view.
package c.b.a;

import android.content.Context;
import android.widget.ImageView;

public class h {

    public Integer model;

    public static h a(Context context) {
        return new h();
    }

    public h a(Integer resId) {
        model = resId;
        return this;
    }

    public void a(ImageView imageView) {
        imageView.setImageResource(model);
    }
}
