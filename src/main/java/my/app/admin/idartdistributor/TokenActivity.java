/*
 * Shows the device token stored by SharedPrefManager when a button is tapped. The activity is its
 * own click listener, and onClick writes either the token or a fixed message into a TextView.
 */
package my.app.admin.idartdistributor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TokenActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView textViewToken;
    private Button buttonDisplayToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);

        textViewToken = findViewById(R.id.textViewToken);
        buttonDisplayToken = findViewById(R.id.buttonDisplayToken);

        buttonDisplayToken.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference. Only this button registers the listener, and any other view that
        // reached here would do nothing.
        if (view == buttonDisplayToken) {
            //getting the token from shared preferences
            String token = SharedPrefManager.getInstance(this).getDeviceToken();

            // A null token means none has been saved yet, so a message is shown instead.
            if (token != null) {
                textViewToken.setText(token);
            } else {
                textViewToken.setText("Token not generated");
            }
        }
    }
}
