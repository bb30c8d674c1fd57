/*
 * Immutable holder for one poll link row of seven strings, set once in the constructor and exposed
 * through getters; there is no setter and no validation, so nulls are kept as given.
 */
package garvovio.mspdt.distributormanager;

public class CustomerPollLink {
    private final String qcode;
    private final String value;
    private final String lqcode;
    private final String qtype;
    private final String mainqid;
    private final String pollid;
    private final String endqcode;

    /**
     * All parameters are Strings stored in declaration order, so callers must pass them in exactly
     * this sequence.
     */
    public CustomerPollLink(String qcode, String value, String lqcode, String qtype, String mainqid, String pollid, String endqcode) {
        this.qcode = qcode;
        this.value = value;
        this.lqcode = lqcode;
        this.qtype = qtype;
        this.mainqid = mainqid;
        this.pollid = pollid;
        this.endqcode = endqcode;
    }

    public String getEndqcode() {
        return endqcode;
    }

    public String getLqcode() {
        return lqcode;
    }

    public String getMainqid() {
        return mainqid;
    }

    public String getPollid() {
        return pollid;
    }

    public String getQcode() {
        return qcode;
    }

    public String getQtype() {
        return qtype;
    }

    public String getValue() {
        return value;
    }
}
