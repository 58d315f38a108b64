// Stand-in for the AdMob interstitial (obfuscated c.c.b.a.a.h). No ad is ever loaded here: the
// loaded and loading checks answer false and a load request is dropped.
package c.c.b.a.a;

import android.content.Context;

public class h {

    public final Ad a = new Ad();

    public h(Context context) {
    }

    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        a.listener = listener;
    }

    /** Loaded check. */
    public boolean a() {
        return false;
    }

    public static class Ad {
        public String adUnitId;
        public a_2 listener;

        /** Loading check. */
        public boolean b() {
            return false;
        }

        /** Load request: there is no ad server, so nothing loads. */
        public void a(e_2 request) {
        }

        /** Show: only a loaded ad shows, and none ever loads. */
        public void c() {
        }
    }
}
