/*
 * Stand-in for appcompat-v7's AppCompatActivity, which can't be used here (it needs
 * support-fragment, which no registry here serves): a plain Activity.
 */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
