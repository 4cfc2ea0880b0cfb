/*
 * Shows the signed-in user's staff page from the web server inside a WebView, and offers the
 * distributor options menu for moving between screens. onCreate builds the page address from the
 * username held by SharedPrefManager. The menu handler does one of three things per item: finishes
 * this screen, writes a status text into a TextView, or starts another activity. The GST item
 * hands a built address to URLActivity under WEBSITE_ADDRESS.
 */
package my.app.admin.idartdistributor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

public class StaffActivity extends AppCompatActivity{
    int newVal=0;
    boolean isUpdating = false;

    private int mYear, mMonth, mDay, mHour, mMinute;
    private static final int CODE_GET_REQUEST = 1024;
    private static final int CODE_POST_REQUEST = 1025;

    TextView count;
    /**
     * Same key string as URLActivity.WEBSITE_ADDRESS, so an extra put under this name is found by
     * URLActivity's onCreate.
     */
    public static final String WEBSITE_ADDRESS = "website_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stafflist);

        // Uri.encode escapes the username so characters such as spaces or '&' stay inside the
        // query value; for example "a b" becomes "a%20b". getUser() is dereferenced directly, so a
        // stored user is required before this screen opens.
        String str_website_address = "https://app-server.example/android/idartappnew/idart_webview/staff_index.php?username="+Uri.encode(SharedPrefManager.getInstance(this).getUser().getUsername());
        if (str_website_address == null || str_website_address.isEmpty())
            finish();
        WebView myWebView = findViewById(R.id.webview);
        // JavaScript is enabled so the server page's scripts run. The plain WebViewClient keeps
        // followed links inside this WebView instead of handing them to an external browser.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl(str_website_address);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = SharedPrefManager.getInstance(this).getUser();
        MenuInflater menuInflater = getMenuInflater();
        // The same menu resource is inflated by StaffActivityCopy and URLActivity, so the item ids
        // handled below match theirs.
        menuInflater.inflate(R.menu.menu_distributors, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Builds the GST page address the same way onCreate builds the staff page, then lets
            // URLActivity load it.
            case R.id.acc_gst_no: {
                User user = SharedPrefManager.getInstance(this).getUser();
                String str_website_address = "https://app-server.example/android/idartappnew/idart_webview/gst_index.php?username=" + Uri.encode(user.getUsername());
                Intent intent = new Intent(this, URLActivity.class);
                intent.putExtra(WEBSITE_ADDRESS, str_website_address);
                startActivity(intent);
                return true;
            }
            case R.id.add:
                // Add and reset only rewrite the text of R.id.textView in the current layout;
                // neither navigates.
                count = findViewById(R.id.textView);
                count.setText("Add is clicked");
                return true;
            case R.id.admin_staffs:
                // The about toast is shown before the staff list opens.
                Toast.makeText(this,R.string.about_toast,Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), StaffActivityCopy.class));
                return true;
            case R.id.agency_payment:
                startActivity(new Intent(getApplicationContext(), AgencyPaymentActivity.class));
                return true;
            case R.id.change_password:
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
                return true;
            case R.id.complaint_box:
                startActivity(new Intent(getApplicationContext(), ComplaintActivity.class));
                return true;
            case R.id.exit:
                finish();
                return true;
            case R.id.feedback:
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                return true;
            case R.id.my_profile:
                // Both my_profile and staff_details start StaffActivity again, which reloads the
                // staff page.
                startActivity(new Intent(getApplicationContext(), StaffActivity.class));
                return true;
            case R.id.reference:
                startActivity(new Intent(getApplicationContext(), ReferenceActivity.class));
                return true;
            case R.id.reset:
                count = findViewById(R.id.textView);
                count.setText("Nothing is selected");
                return true;
            case R.id.staff_details:
                startActivity(new Intent(getApplicationContext(), StaffActivity.class));
                return true;
            // Ids not handled here go to the superclass, which decides whether the selection is
            // consumed.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
