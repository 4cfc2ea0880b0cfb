/*
 * Has the base web screen show complaint_index.php, naming the page before super.onCreate runs.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;

public class ComplaintActivity extends URLActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showUserPage("complaint_index.php");
        super.onCreate(savedInstanceState);
    }
}
