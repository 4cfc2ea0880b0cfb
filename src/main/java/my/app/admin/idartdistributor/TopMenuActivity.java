/*
 * Shows a screen whose options menu comes from menu_inspector and handles its items. Add and reset
 * only rewrite the text of R.id.textView, and exit finishes the screen. The staff list, attendance
 * and profile items show the about toast, then start StaffActivityCopy, ComplaintActivity and
 * StaffActivity respectively. Unknown ids go to the superclass.
 */
package my.app.admin.idartdistributor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

public class TopMenuActivity extends AppCompatActivity{
    /**
     * Looked up anew on each add or reset selection rather than once in onCreate.
     */
    TextView count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuitem);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Uses menu_inspector, not the menu_distributors resource the other screens inflate, so
        // the available items come from that resource.
        menuInflater.inflate(R.menu.menu_inspector,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id) {
            case R.id.add:
                count = findViewById(R.id.textView);
                count.setText("Add is clicked");
                return true;
            case R.id.exit:
                finish();
                return true;
            case R.id.admin_staffs:
                Toast.makeText(this,R.string.about_toast,Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), StaffActivityCopy.class));
                return true;
            // The attendance item opens ComplaintActivity.
            case R.id.attendence:
                Toast.makeText(this,R.string.about_toast,Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), ComplaintActivity.class));
                return true;
            case R.id.my_profile:
                Toast.makeText(this,R.string.about_toast,Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), StaffActivity.class));
                return true;
            case R.id.reset:
                count = findViewById(R.id.textView);
                count.setText("Nothing is selected");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
