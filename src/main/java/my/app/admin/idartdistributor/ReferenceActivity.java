/*
 * Has the base web screen show reference_index.php, naming the page before super.onCreate runs.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;

public class ReferenceActivity extends URLActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showUserPage("reference_index.php");
        super.onCreate(savedInstanceState);
    }
}
