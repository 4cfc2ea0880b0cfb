/*
 * Has the base web screen show the user page agency_payment_index.php, named before super.onCreate
 * runs.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;

public class AgencyPaymentActivity extends URLActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showUserPage("agency_payment_index.php");
        super.onCreate(savedInstanceState);
    }
}
