/*
 * Has the base web screen show the page change_password_index.php, naming it before super.onCreate
 * runs.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;

public class ForgotPasswordActivity extends URLActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showUserPage("change_password_index.php");
        super.onCreate(savedInstanceState);
    }
}
