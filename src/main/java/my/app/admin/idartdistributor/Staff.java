/*
 * Holds one staff member's profile as the server sends it, and builds a list of these records from
 * a JSON array. fromJson walks the array in order, reads each object's keys and passes them to the
 * constructor. The list screen and the detail adapter then read the values back through the
 * getters. No method changes a field after construction.
 */
package my.app.admin.idartdistributor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Staff {

    /**
     * The server's numeric key for this member. StaffActivityCopy passes it to the detail screen
     * as a string extra.
     */
    int id;
    private String username;
    private String full_name;
    private String category;
    private String grade;
    private String email;
    private String phone;
    private String address;
    private String job_type;
    private String job_type_name;
    private String branch_id;
    private String branch_name;
    private String profile_picture;
    private String checked_in;

    /**
     * Argument order must match the call in fromJson. Every field except id is a String, so two
     * swapped arguments would still compile and silently land in the wrong fields.
     */
    public Staff(int id, String username, String full_name, String category, String grade, String email, String phone, String address, String job_type, String job_type_name, String branch_id, String branch_name, String profile_picture) {
        this.id = id;
        this.username = username;
        this.full_name = full_name;
        this.category = category;
        this.grade = grade;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.job_type = job_type;
        this.job_type_name = job_type_name;
        this.branch_id = branch_id;
        this.branch_name = branch_name;
        this.profile_picture = profile_picture;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return full_name;
    }

    public String getCategory() {
        return category;
    }

    public String getGrade() {
        return grade;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getJobType() {
        return job_type;
    }

    public String getJobTypeName() {
        return job_type_name;
    }

    /**
     * Returns the branch id, not its display name; getBranchName gives the name.
     */
    public String getBranch() {
        return branch_id;
    }

    public String getBranchName() {
        return branch_name;
    }

    public String getProfilePicture() {
        return profile_picture;
    }

    //the staff members of the server's answer
    static List<Staff> fromJson(JSONArray array) throws JSONException {
        // The result keeps the array's order. An empty array yields an empty list, not null.
        List<Staff> staffList = new ArrayList<>();
        // Each element must be a JSON object carrying all thirteen keys. getJSONObject, getInt and
        // getString throw JSONException when an element is not an object or a key is absent, and
        // that abandons the whole parse, so no partial list is returned.
        for (int i = 0; i < array.length(); i++) {
            //getting each staff object
            JSONObject obj = array.getJSONObject(i);

            //adding the staff to the staff list
            staffList.add(new Staff(
                    obj.getInt("id"),
                    obj.getString("username"),
                    obj.getString("full_name"),
                    obj.getString("category"),
                    obj.getString("grade"),
                    obj.getString("email"),
                    obj.getString("phone"),
                    obj.getString("address"),
                    obj.getString("job_type"),
                    obj.getString("job_type_name"),
                    obj.getString("branch_id"),
                    obj.getString("branch_name"),
                    obj.getString("profile_picture")
            ));
        }
        return staffList;
    }
}
