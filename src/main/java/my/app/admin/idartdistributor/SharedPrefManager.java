/*
 * Reads the signed-in user's fields and the device token from one private preferences file, opened
 * afresh on every read, so values written by other code are seen at once. Keys that are absent
 * give an id of -1 and null strings.
 */
package my.app.admin.idartdistributor;

import android.content.Context;
import android.content.SharedPreferences;

//reads the signed-in user and the device token that the sign-in and messaging parts of the app store
public class SharedPrefManager {
    /**
     * Package-visible so the test host can write this same file as
     * shared_prefs/idartsharedpref.xml.
     */
    static final String SHARED_PREF_NAME = "idartsharedpref";

    private Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Each call makes a new manager over the given context; no instance is kept.
     */
    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    private SharedPreferences getPreferences() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public User getUser() {
        SharedPreferences sharedPreferences = getPreferences();
        return new User(
                sharedPreferences.getInt("id", -1),
                sharedPreferences.getString("username", null),
                sharedPreferences.getString("phone", null),
                sharedPreferences.getString("full_name", null),
                sharedPreferences.getString("manager_phone", null),
                sharedPreferences.getString("address", null),
                sharedPreferences.getString("manager_name", null),
                sharedPreferences.getString("landline", null),
                sharedPreferences.getString("branch_id", null),
                sharedPreferences.getString("branch_name", null)
        );
    }

    /**
     * Null until something has stored a token under "device_token".
     */
    public String getDeviceToken() {
        return getPreferences().getString("device_token", null);
    }
}
