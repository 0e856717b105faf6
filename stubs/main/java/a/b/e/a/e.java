/*
 * Stand-in for the support library's activity base class, which ships only as an AAR. Its d()
 * gives the activity's FragmentManager, as the app calls it.
 */
package a.b.e.a;

import android.app.Activity;
import android.app.FragmentManager;

public class e extends Activity {

    public FragmentManager d() {
        return getFragmentManager();
    }
}
