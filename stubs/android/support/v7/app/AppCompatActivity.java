// Stand-in for appcompat-v7's AppCompatActivity (not served): a FragmentActivity whose support action bar is the framework one.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
