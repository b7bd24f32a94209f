/*
 * Launches SplashActivity against TestServer, follows the intent it starts to build the first real
 * screen, and prints that screen's class, title and visible text to standard output. It asserts
 * nothing; it only shows what a fresh start displays.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabera.e2e.leaguecentre.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestServer;

/**
 * Starts the app as its launcher would, under Robolectric (the Android host here), against the
 * league stand-in, and prints the screen that opens and what it shows. Run with
 * {@code mvn test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen's class is loaded from the intent's component name and narrowed to an
        // Activity subclass, so whichever screen the splash picks can be built.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // TestServer.settle(1000) is called before printing, after setup has run.
        TestServer.settle(1000);
        System.out.println("Opened: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
        TestServer.stop();
    }

    private static void print(View view) {
        // Only TextViews that are shown and hold text are printed, and Buttons and other TextView
        // subclasses count too. Groups are walked depth first, in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
