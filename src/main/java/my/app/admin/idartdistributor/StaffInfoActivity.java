/*
 * Shows one staff member's details. onCreate puts the "staffid" extra into the getstaff URL and
 * starts ReadStaff, which fetches it off the main thread. onPostExecute then parses the "heroes"
 * array into the list's adapter.
 */
package my.app.admin.idartdistributor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

//shows the details of the staff member whose id the staff list hands on as "staffid"
public class StaffInfoActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing extra puts the text "null" into the URL as the id.
        new ReadStaff().execute("http://app-server.example/android/idartapptest/Api/Api.php?apicall=getstaff&id=" + getIntent().getStringExtra("staffid"));
    }

    private class ReadStaff extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Returns an empty string when the request fails, which the JSON parse below rejects.
            return new RequestHandler().sendGetRequest(urls[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Bad JSON, including an empty response or one without "heroes", ends in the
                // server-error toast and leaves the list without an adapter.
                JSONObject object = new JSONObject(s);
                recyclerView.setAdapter(new StaffInfoAdapter(StaffInfoActivity.this, Staff.fromJson(object.getJSONArray("heroes"))));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.server_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
