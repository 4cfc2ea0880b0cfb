/*
 * Has the base web screen show feedback_index.php, naming the page before super.onCreate runs.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;

public class FeedbackActivity extends URLActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showUserPage("feedback_index.php");
        super.onCreate(savedInstanceState);
    }
}
