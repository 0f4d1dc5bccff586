/*
 * Plain Activity base with a TAG field left null.
 */
package webtools.activity;

import android.app.Activity;

public class AdsBaseActivity extends Activity {
    protected String TAG = null;
}
