package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's full-screen activities that show no ads.
 */
public abstract class ActivityBase extends AppCompatActivity {
}
