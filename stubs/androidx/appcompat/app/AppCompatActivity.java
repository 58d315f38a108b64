// Stand-in for AndroidX AppCompat's activity base (only an AAR is served): a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
