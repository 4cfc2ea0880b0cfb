/*
 * Collects server endpoint addresses as constants, each formed by appending a script name to one
 * shared root.
 */
package my.app.admin.idartdistributor;

public class URLs {
    private static final String ROOT_URL = "http://10.0.3.2/android/idartapp/";
    public static final String URL_LOGIN = ROOT_URL + "ApiLogin.php";
    public static final String URL_COMPLAINTS = ROOT_URL + "ApiComplaints.php";
    public static final String URL_STAFFS = ROOT_URL + "ApiAdminStaffs.php";

}
