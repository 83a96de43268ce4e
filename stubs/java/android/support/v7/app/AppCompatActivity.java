// Stand-in for the appcompat-v7 AppCompatActivity, which no registry here serves: the app's
// screens only need an activity with getSupportFragmentManager, so it is the served support-v4
// FragmentActivity under the appcompat name.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
