/*
 * Holds the signed-in user's profile with read-only getters. Screens get it through
 * SharedPrefManager's getUser, reading the username for page addresses and the branch id for the
 * staff request.
 */
package my.app.admin.idartdistributor;

public class User {
    private String username;
    private String full_name;
    private String phone;
    private String address;
    private String manager_phone;
    private String manager_name;
    private String landline;
    private String branch_id;
    private String branch_name;

    /**
     * The parameter order differs from the field order: phone comes before full_name, and
     * manager_phone before address. Callers must follow this signature, because the arguments are
     * Strings and a misplaced one would still compile.
     */
    public User(int id, String username, String phone, String full_name, String manager_phone, String address, String manager_name, String landline, String branch_id, String branch_name) {
        this.username = username;
        this.phone = phone;
        this.full_name = full_name;
        this.manager_phone = manager_phone;
        this.address = address;
        this.manager_name = manager_name;
        this.landline = landline;
        this.branch_id = branch_id;
        this.branch_name = branch_name;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return full_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerPhone() {
        return manager_phone;
    }

    public String getManagerName() {
        return manager_name;
    }

    public String getLandline() {
        return landline;
    }

    /**
     * Returns the branch id, which StaffActivityCopy sends as the branch_id query value;
     * getBranchName gives the name.
     */
    public String getBranch() {
        return branch_id;
    }

    public String getBranchName() {
        return branch_name;
    }
}
