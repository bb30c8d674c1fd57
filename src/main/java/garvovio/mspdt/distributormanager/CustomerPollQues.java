/*
 * Carries one poll question row as thirteen strings with the same fields, constructor order and
 * accessors as CustomerPollAsk in this package. All fields are final except poll_value, which
 * setPoll_value can overwrite after construction, letting a recorded answer change while the
 * descriptive values stay fixed. Values are stored without checks, so null arguments survive
 * unchanged.
 */
package garvovio.mspdt.distributormanager;

public class CustomerPollQues {
    private final String code;
    private final String rownum;
    private final String name;
    private final String visible;
    private final String col_mask;
    private final String question_code;
    private final String descr;
    private final String category_name;
    private final String display_category;
    private final String required;
    private final String display_colmask;
    /**
     * Only mutable field; initialised from the constructor and afterwards changed solely by
     * setPoll_value.
     */
    private String poll_value;
    private final String linkq;


    /**
     * Thirteen String parameters map one-to-one onto the fields in declaration order; because
     * every type is String, a misordered call still compiles.
     */
    public CustomerPollQues(String code, String rownum, String name, String visible, String col_mask, String question_code, String descr, String category_name, String display_category, String required, String display_colmask, String poll_value, String linkq) {
        this.code = code;
        this.rownum = rownum;
        this.name = name;
        this.visible = visible;
        this.col_mask = col_mask;
        this.question_code = question_code;
        this.descr = descr;
        this.category_name = category_name;
        this.display_category = display_category;
        this.required = required;
        this.display_colmask = display_colmask;
        this.poll_value = poll_value;
        this.linkq = linkq;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCode() {
        return code;
    }

    public String getCol_mask() {
        return col_mask;
    }

    public String getDescr() {
        return descr;
    }

    public String getDisplay_category() {
        return display_category;
    }

    public String getDisplay_colmask() {
        return display_colmask;
    }

    public String getLinkq() {
        return linkq;
    }

    public String getName() {
        return name;
    }

    public String getPoll_value() {
        return poll_value;
    }

    public String getQuestion_code() {
        return question_code;
    }

    public String getRequired() {
        return required;
    }

    public String getRownum() {
        return rownum;
    }

    public String getVisible() {
        return visible;
    }

    /**
     * Overwrites the current answer; any String, including null, is accepted.
     */
    public void setPoll_value(String poll_value) {
        this.poll_value = poll_value;
    }
}
