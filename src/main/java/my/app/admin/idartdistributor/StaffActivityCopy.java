/*
 * Lists the staff of the signed-in user's branch and opens a detail screen for the one tapped.
 * onCreate calls readHeroes, which runs PerformNetworkRequest off the main thread. Its
 * onPostExecute parses the reply's "heroes" array through Staff.fromJson into staffList and
 * attaches a fresh HeroAdapter to the ListView. Tapping a row's update view starts
 * StaffInfoActivity with that member's id. The options menu mirrors StaffActivity's, moving to
 * other screens or changing a status text.
 */
package my.app.admin.idartdistributor;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffActivityCopy extends AppCompatActivity {
    Button buttonSubmit;
    Spinner spinnerTeam;
    ListView listView;
    boolean isUpdating = false;
    /**
     * These codes choose the HTTP method in doInBackground: 1024 sends a GET and 1025 a POST. Any
     * other value sends nothing and yields a null result.
     */
    private static final int CODE_GET_REQUEST = 1024;
    private static final int CODE_POST_REQUEST = 1025;
    ProgressBar progressBar;
    /**
     * Shared with the adapter: refreshHeroList hands this same list object to HeroAdapter.
     */
    List<Staff> staffList;
    TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffs);
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listViewHeroes);

        // Must exist before readHeroes runs, because refreshHeroList clears and refills it when
        // the reply arrives.
        staffList = new ArrayList<>();

        readHeroes();
    }

    private void readHeroes() {
        String branch = SharedPrefManager.getInstance(this).getUser().getBranch();
        // The branch id of the stored user becomes the branch_id query value. A GET carries no
        // form parameters, hence null.
        PerformNetworkRequest request = new PerformNetworkRequest("http://app-server.example/android/idartapptest/Api/Api.php?apicall=getstaffs&branch_id=" + branch, null, CODE_GET_REQUEST);
        // execute returns at once; the list is filled later on the main thread in onPostExecute.
        request.execute();
    }

    private void refreshHeroList(JSONArray array) throws JSONException {
        // Clearing before addAll makes a repeat call replace the contents rather than append to
        // them. If fromJson throws, the list is already empty and the exception reaches the catch
        // in onPostExecute.
        staffList.clear();

        staffList.addAll(Staff.fromJson(array));

        //creating the adapter and setting it to list view
        HeroAdapter adapter = new HeroAdapter(staffList);
        // A new adapter wraps staffList itself, so the ListView redraws from the freshly loaded
        // contents.
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = SharedPrefManager.getInstance(this).getUser();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_distributors, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.add:
                count = findViewById(R.id.textView);
                count.setText("Add is clicked");
                return true;
            case R.id.admin_staffs:
                startActivity(new Intent(getApplicationContext(), StaffActivityCopy.class));
                return true;
            case R.id.agency_payment:
                startActivity(new Intent(getApplicationContext(), AgencyPaymentActivity.class));
                return true;
            // Opens the GST page in URLActivity, keyed by that class's own WEBSITE_ADDRESS
            // constant.
            case R.id.acc_gst_no: {
                User user = SharedPrefManager.getInstance(this).getUser();
                String str_website_address = "https://app-server.example/android/idartappnew/idart_webview/gst_index.php?username=" + Uri.encode(user.getUsername());
                Intent intent = new Intent(this, URLActivity.class);
                intent.putExtra(URLActivity.WEBSITE_ADDRESS, str_website_address);
                startActivity(intent);
                return true;
            }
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
                startActivity(new Intent(getApplicationContext(), StaffActivity.class));
                return true;
            case R.id.staff_details:
                startActivity(new Intent(getApplicationContext(), StaffActivity.class));
                return true;
            case R.id.reference:
                startActivity(new Intent(getApplicationContext(), ReferenceActivity.class));
                return true;
            case R.id.reset:
                count = findViewById(R.id.textView);
                count.setText("Nothing is selected");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Supplies one row per Staff in the list, built by getView below.
     */
    class HeroAdapter extends ArrayAdapter<Staff> {
        List<Staff> staffList;

        public HeroAdapter(List<Staff> staffList) {
            super(StaffActivityCopy.this, R.layout.staff_list, staffList);
            this.staffList = staffList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            // Each call inflates a new staff_list row instead of reusing convertView, so scrolling
            // builds fresh views every time.
            View listViewItem = layoutInflater.inflate(R.layout.staff_list, null, true);

            // Only the name text is filled. The id and delete views keep whatever the layout
            // defines.
            TextView textViewId = listViewItem.findViewById(R.id.textViewId);
            TextView textViewName = listViewItem.findViewById(R.id.textViewName);
            TextView textViewUpdate = listViewItem.findViewById(R.id.textViewUpdate);
            TextView textViewDelete = listViewItem.findViewById(R.id.textViewDelete);

            // Declared final so the click listener created below can capture this member.
            final Staff staff = staffList.get(position);

            textViewName.setText(staff.getFullName());

            textViewUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the activity's isUpdating flag before moving to the detail screen.
                    isUpdating = true;

                    Intent intent = new Intent(getApplicationContext(), StaffInfoActivity.class);
                    // The id travels as a String under the key "staffid"; for example, id 7 is
                    // sent as "7".
                    intent.putExtra("staffid", String.valueOf(staff.getId()));
                    startActivity(intent);
                }
            });

            return listViewItem;
        }
    }

    /**
     * AsyncTask splits the request: doInBackground runs on a worker thread, while onPreExecute and
     * onPostExecute run on the main thread and may touch views.
     */
    private class PerformNetworkRequest extends AsyncTask<Void, Void, String> {
        String url;
        HashMap<String, String> params;
        int requestCode;

        PerformNetworkRequest(String url, HashMap<String, String> params, int requestCode) {
            this.url = url;
            this.params = params;
            this.requestCode = requestCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts and hidden again in onPostExecute, whatever the
            // outcome.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);

            try {
                // Expects a JSON object holding a "heroes" array. A reply of any other shape
                // throws JSONException, which is logged and reported with the server_error toast.
                JSONObject object = new JSONObject(s);
                refreshHeroList(object.getJSONArray("heroes"));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            RequestHandler requestHandler = new RequestHandler();

            // Dispatches on the request code passed to the constructor: POST sends params, GET
            // sends only the url.
            if (requestCode == CODE_POST_REQUEST) {
                return requestHandler.sendPostRequest(url, params);
            }

            if (requestCode == CODE_GET_REQUEST) {
                return requestHandler.sendGetRequest(url);
            }

            // Reached for any code other than the two above.
            return null;
        }
    }
}
