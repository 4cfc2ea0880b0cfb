package my.app.admin.idartdistributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Base address of the web pages; the web screens' expected URLs are built from it.
     */
    static final String PAGES = "https://app-server.example/android/idartappnew/idart_webview/";
    HttpServer server;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Each start binds a new port and points the proxy properties at it, so no test depends on
        // an earlier server.
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        // Stops at once without waiting, so a stopped server can't answer a later test.
        server.stop(0);
    }

    /**
     * Only the first name/value pair of extras is used; any further arguments are ignored.
     */
    Activity open(Class<? extends Activity> screen, String... extra) throws Exception {
        Intent intent = new Intent(context, screen);
        if (extra.length > 0)
            intent.putExtra(extra[0], extra[1]);
        return AppHost.open(intent);
    }

    // taps the options-menu item with that title; gives the name of the screen that it started, if any
    static String tap(Activity activity, String title) {
        activity.onOptionsItemSelected(AppHost.menuItem(activity, title));
        // Reading the started intent removes it, so the next tap reports only what it started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    static String page(Activity activity) {
        // The screen's WebView with id webview supplies the URL that is compared.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Add starts no screen and only changes the text. Reset then clears it. Exit must leave the
     * activity finishing.
     */
    static void assertAddAndResetAndExit(Activity activity) {
        TextView textView = activity.findViewById(R.id.textView);
        assertNull(tap(activity, "Add"));
        assertEquals("Add is clicked", textView.getText().toString());
        tap(activity, "Reset");
        assertEquals("Nothing is selected", textView.getText().toString());
        tap(activity, "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topMenuWritesItsTextsAndOpensScreensAfterTheToast() throws Exception {
        Activity menu = AppHost.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(TopMenuActivity.class, menu.getClass());
        // Map.of gives no fixed order, so each entry is checked on its own with the toast cleared
        // first.
        Map<String, Class<?>> targets = Map.of("Admin staffs", StaffActivityCopy.class, "Attendance", ComplaintActivity.class, "My profile", StaffActivity.class);
        for (Map.Entry<String, Class<?>> target : targets.entrySet()) {
            ShadowToast.reset();
            assertEquals(target.getKey(), target.getValue().getName(), tap(menu, target.getKey()));
            // Every one of these taps must raise the about toast as well as start its screen.
            assertEquals(context.getString(R.string.about_toast), ShadowToast.getTextOfLatestToast());
        }
        assertAddAndResetAndExit(menu);
    }

    @Test
    public void distributorMenuOpensEachScreenAndTheUsersGstPage() throws Exception {
        // The signed-in stub makes the user "ravi", which the GST address below must carry.
        AppHost.signIn("stubs/signed_in.xml");
        Map<String, Class<?>> targets = Map.of("Admin staffs", StaffActivityCopy.class, "Agency payment", AgencyPaymentActivity.class,
                "Change password", ForgotPasswordActivity.class, "Complaint box", ComplaintActivity.class, "Feedback", FeedbackActivity.class,
                "My profile", StaffActivity.class, "Reference", ReferenceActivity.class, "Staff details", StaffActivity.class);
        // The staff web screen, a plain URL screen and the staff list share one options menu, so
        // each gets the same checks.
        for (Activity activity : List.of(open(StaffActivity.class), open(URLActivity.class, URLActivity.WEBSITE_ADDRESS, PAGES), open(StaffActivityCopy.class))) {
            for (Map.Entry<String, Class<?>> target : targets.entrySet())
                assertEquals(target.getKey(), target.getValue().getName(), tap(activity, target.getKey()));
            // GST is checked apart from the others because its extra must also hold the user's
            // page address.
            activity.onOptionsItemSelected(AppHost.menuItem(activity, "GST no."));
            Intent gst = shadowOf(activity).getNextStartedActivity();
            assertEquals(URLActivity.class.getName(), gst.getComponent().getClassName());
            // Built from the signed-in user, e.g. PAGES + "gst_index.php?username=ravi".
            assertEquals(PAGES + "gst_index.php?username=ravi", gst.getStringExtra(URLActivity.WEBSITE_ADDRESS));
            assertAddAndResetAndExit(activity);
        }
    }

    @Test
    public void webScreensLoadTheSignedInUsersPages() throws Exception {
        AppHost.signIn("stubs/signed_in.xml");
        Map<Class<? extends Activity>, String> pages = Map.of(StaffActivity.class, "staff_index.php", AgencyPaymentActivity.class, "agency_payment_index.php",
                ForgotPasswordActivity.class, "change_password_index.php", ComplaintActivity.class, "complaint_index.php",
                FeedbackActivity.class, "feedback_index.php", ReferenceActivity.class, "reference_index.php");
        for (Map.Entry<Class<? extends Activity>, String> screen : pages.entrySet())
            assertEquals(PAGES + screen.getValue() + "?username=ravi", page(open(screen.getKey())));
    }

    @Test
    public void urlScreenLoadsTheGivenAddressAndClosesWithoutOne() throws Exception {
        // The address extra is loaded as given, with nothing appended.
        assertEquals(PAGES + "gst_index.php", page(open(URLActivity.class, URLActivity.WEBSITE_ADDRESS, PAGES + "gst_index.php")));
        // Both a missing address and an empty one close the screen at once.
        assertTrue(open(URLActivity.class).isFinishing());
        assertTrue(open(URLActivity.class, URLActivity.WEBSITE_ADDRESS, "").isFinishing());
    }

    @Test
    public void staffListShowsTheUsersBranchAndOpensTheDetails() throws Exception {
        AppHost.signIn("stubs/signed_in.xml");
        // Built without AppHost.open so the progress bar can be checked while the fetch is still
        // waiting in BACKGROUND.
        ShadowPausedAsyncTask.overrideExecutor(AppHost.BACKGROUND);
        Activity list = Robolectric.buildActivity(StaffActivityCopy.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressBar).getVisibility());
        AppHost.settle();
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        ListView listView = list.findViewById(R.id.listViewHeroes);
        assertEquals(2, listView.getAdapter().getCount());
        assertNotNull(AppHost.viewWithText(listView, "Asha Menon"));
        assertNotNull(AppHost.viewWithText(listView, "Ravi Kumar"));
        assertNull(AppHost.viewWithText(listView, "Meera Das"));
        // The second row's update view must start the details screen with that staff member's id,
        // "2", as text.
        listView.getChildAt(1).findViewById(R.id.textViewUpdate).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(StaffInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("staffid"));
    }

    @Test
    public void staffDetailsShowTheStaffMemberWithThatId() throws Exception {
        Activity details = open(StaffInfoActivity.class, "staffid", "3");
        View view = details.findViewById(R.id.recyclerView);
        for (String text : List.of("meera", "Meera Das", "Delivery", "C", "meera@example.com", "9800000003", "88 Hill Street", "Driver", "North"))
            assertNotNull(text, AppHost.viewWithText(view, text));
    }

    @Test
    public void staffListStaysEmptyAndOpenWhenTheServerCannotBeReached() throws Exception {
        // Stopped before the screen opens, so the fetch fails and the list gets no adapter.
        server.stop(0);
        AppHost.signIn("stubs/signed_in.xml");
        Activity list = open(StaffActivityCopy.class);
        assertNull(((ListView) list.findViewById(R.id.listViewHeroes)).getAdapter());
        assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
        // A failed fetch hides the progress bar but leaves the screen open.
        assertFalse(list.isFinishing());
    }

    @Test
    public void tokenButtonShowsTheStoredToken() throws Exception {
        AppHost.signIn("stubs/signed_in.xml");
        Activity activity = open(TokenActivity.class);
        activity.findViewById(R.id.buttonDisplayToken).performClick();
        // The token stored in the signed-in stub is shown as it is.
        assertEquals("sample-device-token-1", ((TextView) activity.findViewById(R.id.textViewToken)).getText().toString());
    }

    @Test
    public void tokenButtonSaysWhenNoTokenIsStored() throws Exception {
        // No sign-in here, so no token is stored and the screen shows its fallback text.
        Activity activity = open(TokenActivity.class);
        activity.findViewById(R.id.buttonDisplayToken).performClick();
        assertEquals("Token not generated", ((TextView) activity.findViewById(R.id.textViewToken)).getText().toString());
    }
}
