/*
 * Walks the running app screen by screen for manual inspection. start() begins at the launcher
 * intent. For each screen it builds the activity and gives it time to open another one. It then
 * hands the screen to show, optionally taps a city, and follows the next started intent until a
 * screen starts nothing. show lays out the decor view at a fixed 480×800 size and prints the text
 * gathered by collect. It then draws the view into a bitmap and writes a PNG. The three servers
 * are started before the application is touched, so network calls made at startup have something
 * to reach.
 */
package com.zenveza.smartcontrolor.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.AssistStandIn;
import standin.CloudStandIn;
import standin.ShopStandIn;

/**
 * The start command (README "Start the program"): starts the stand-ins, lets Robolectric create the
 * manifest's Application and start its launcher activity, then follows each screen the app opens,
 * printing its visible text and saving target/start-N-Screen.png. With -Dcity=NAME it taps that
 * city when the city list shows. Surefire's normal run leaves it out (not named *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        CloudStandIn.start();
        ShopStandIn.start();
        AssistStandIn.start();
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        // Network code that checks the INTERNET permission finds it granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // n numbers the screens from 1 for the file names; the loop ends when a screen started no
        // further activity.
        for (int n = 1; next != null; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // let the screen's timers and cloud replies come in (the splash waits 1.5 s)
            for (int i = 0; i < 20 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            show(activity, n);
            String city = System.getProperty("city");
            // Screens without this id return null, so tapping happens only on the city list
            // screen.
            AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.city_list);
            if (city != null && list != null) {
                for (int i = 0; i < list.getCount(); i++) {
                    // Null items are skipped; the cast expects every other item to be a CityModel.
                    if (list.getItemAtPosition(i) != null && city.equals(((com.zenveza.smartcontrolor.framework.model.CityModel)
                            list.getItemAtPosition(i)).getCityName())) {
                        System.out.println("-> tap " + city);
                        // Clicks with no view and with position and id both i; break taps only the
                        // first matching city.
                        list.performItemClick(null, i, i);
                        break;
                    }
                }
            }
            // Unlike the peek above, this call removes the intent from the queue, which is what
            // moves the walk forward.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the same 480×800 layout on every screen, regardless of the emulated
        // display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels come from the class-level NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        // The n prefix keeps files in visiting order and apart when the same activity appears
        // twice; the path is relative to the working directory.
        String file = "target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png";
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   saved " + file);
    }

    /**
     * Depth-first over the view tree. A hidden view is dropped together with its whole subtree.
     * Non-empty texts append as " [text]", and Buttons and EditTexts count too since they are
     * TextViews.
     */
    private static void collect(View v, StringBuilder text) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
