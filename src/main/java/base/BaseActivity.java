package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity; it adds nothing to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
