// Stand-in for the AppCompat activity base (obfuscated b.b.k.l): a plain platform Activity.
package b.b.k;

import android.app.Activity;

public class l extends Activity {
}
