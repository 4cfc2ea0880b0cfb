/*
 * The start (see README.md): Robolectric plays Android, the app's host. It starts the server stand-in
 * of stubs/, puts the preferences file named by -Duser in place as a signed-in device holds it, opens
 * the launcher activity of the manifest (or, as `am start` does, the exported one named by -Dactivity), then performs the taps
 * given as arguments, an options-menu item by its title or a view by its text, and prints each screen
 * it reaches, saving it as target/screens/<n>-<activity>.png.
 */
package my.app.admin.idartdistributor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Paused executor, so AsyncTasks only run when settle() drains it, never on their own threads.
     */
    static final PausedExecutorService BACKGROUND = new PausedExecutorService();

    /**
     * Runs the Robolectric test below from the command line, with the program arguments as the
     * taps to perform.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Joined with newlines so run() can split them back one tap per line.
        System.setProperty("taps", String.join("\n", args));
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status 0 only when the run passed, so scripts can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // puts a preferences file in place as the app's own, as a device where somebody signed in holds it
    static void signIn(String file) throws IOException {
        // The app's preferences path, built from the name SharedPrefManager opens, so the app
        // reads this file as its own.
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/" + SharedPrefManager.SHARED_PREF_NAME + ".xml");
        prefs.getParentFile().mkdirs();
        Files.copy(Paths.get(file), prefs.toPath());
    }

    // the app's AsyncTasks run in BACKGROUND: runs them and what they post to the main thread, until none is left
    static void settle() {
        // The main looper is idled first so queued onCreate work starts its tasks. The loop
        // repeats while any background task ran, since onPostExecute may post or start more.
        do {
            shadowOf(getMainLooper()).idle();
        } while (BACKGROUND.runAll() > 0);
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Set before the activity is built, so tasks started in onCreate go to BACKGROUND.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    static Menu optionsMenu(Activity activity) {
        // A new menu on each call, so repeated calls don't pile up items.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Returns the first item whose title equals the text exactly, or null.
     */
    static MenuItem menuItem(Activity activity, String title) {
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(title))
                return menu.getItem(i);
        return null;
    }

    /**
     * Depth-first search that returns the first TextView, parent before children, whose whole text
     * equals the given text.
     */
    static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    static void printViews(View view) {
        // Hidden views are skipped with their whole subtree, so only what shows is printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof WebView)
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  text: " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            printViews(((ViewGroup) view).getChildAt(i));
    }

    static void printScreen(Activity activity, int number) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        printViews(activity.getWindow().getDecorView());
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++)
            System.out.println("  menu: " + menu.getItem(i).getTitle());
        // The toast is printed once and then cleared, so the next screen shows only toasts raised
        // after it.
        if (ShadowToast.getLatestToast() != null)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Thread.sleep(1000); // Glide loads pictures on threads of its own
        // Delivers to the main thread the pictures loaded during the pause, so they appear in the
        // capture.
        shadowOf(getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The decor view was laid out when setup() made it visible, which gives it the size for
        // the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + number + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved as " + png);
    }

    @Test
    public void run() throws Exception {
        AppServer.start();
        // With no -Duser the empty path is not a file, so the app starts signed out.
        String user = System.getProperty("user", "");
        if (new File(user).isFile())
            signIn(user);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("activity") != null)
            launch.setClassName(context, context.getPackageName() + "." + System.getProperty("activity"));
        // Back stack of open screens; the top one receives each tap.
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(open(launch));
        int number = 0;
        printScreen(screens.peek(), number++);
        for (String tap : System.getProperty("taps", "").split("\n")) {
            if (tap.isEmpty())
                continue;
            Activity activity = screens.peek();
            System.out.println("> tap \"" + tap + "\"");
            // A menu item wins over a view with the same text.
            MenuItem item = menuItem(activity, tap);
            TextView view = viewWithText(activity.getWindow().getDecorView(), tap);
            if (item != null)
                activity.onOptionsItemSelected(item);
            else if (view != null)
                view.performClick();
            else
                throw new AssertionError("Nothing on " + activity.getClass().getSimpleName() + " to tap as \"" + tap + "\"");
            settle();
            // Reading the started intent also removes it, so each tap sees only what it started
            // itself.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null)
                screens.push(open(started));
            // Finishing screens are dropped, e.g. after Exit the screen below is printed next.
            while (!screens.isEmpty() && screens.peek().isFinishing())
                screens.pop();
            if (screens.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            printScreen(screens.peek(), number++);
        }
    }
}
