/*
 * Immutable record of one user entry, holding a display name, treasurer code, company name, image
 * value, username and group code, all set once by the constructor and read only through getters.
 */
package garvovio.mspdt.distributormanager;

public class SelectUser {
    private final String name;
    private final String treasurer_code;
    private final String companyname;
    private final String pimage;
    private final String username;
    private final String groupcode;

    /**
     * Arguments are stored as given with no checks, so any field may be null.
     */
    public SelectUser(String name, String treasurer_code, String companyname, String pimage, String username, String groupcode) {
        this.name = name;
        this.treasurer_code = treasurer_code;
        this.companyname = companyname;
        this.pimage = pimage;
        this.username = username;
        this.groupcode = groupcode;
    }
    public String getName() {
        return name;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getPimage() {
        return pimage;
    }

    public String getUsername() {
        return username;
    }

    public String getGroupcode() { return groupcode;}

}
