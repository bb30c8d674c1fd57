/*
 * Holds one message record in fifteen string fields that the constructor sets. Each field has a
 * getter, and only read state, message status and status have setters, so only those three can
 * change after construction.
 */
package garvovio.mspdt.distributormanager;

public class Message {


    private String rownum;
    private String send_date;
    private String from_username;
    private String recieve_date;
    private String to_username;
    private String msg_type;
    private String msg_status;
    private String msg_body;
    private String treasurer_code;
    private String status;
    private String donedatetime;
    private String enddate;
    private String isread;
    private String isfin;
    private String docnum;


    /**
     * Every argument is a String and is matched by position, so swapped arguments still compile;
     * status is the tenth parameter, although it is assigned after isread.
     */
    public Message(String rownum, String send_date, String from_username, String recieve_date, String to_username, String msg_type, String msg_status, String msg_body, String treasurer_code, String status,String donedatetime,String enddate,String isread,String isfin,String docnum) {
        this.rownum = rownum;
        this.send_date = send_date;
        this.from_username = from_username;
        this.recieve_date = recieve_date;
        this.to_username = to_username;
        this.msg_type = msg_type;
        this.msg_status = msg_status;
        this.msg_body = msg_body;
        this.treasurer_code = treasurer_code;
        this.donedatetime=donedatetime;
        this.enddate=enddate;
        this.isread=isread;
        this.status = status;
        this.isfin=isfin;
        this.docnum=docnum;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getDonedatetime() {
        return donedatetime;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFrom_username() {
        return from_username;
    }

    public String getIsfin() {
        return isfin;
    }

    public String getIsread() {
        return isread;
    }

    public String getMsg_body() {
        return msg_body;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getRecieve_date() {
        return recieve_date;
    }

    public String getRownum() {
        return rownum;
    }

    public String getSend_date() {
        return send_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_username() {
        return to_username;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    /**
     * Only read state, message status and status can be changed after construction; the other
     * fields stay as given to the constructor.
     */
    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setMsg_status(String msg_status) {
        this.msg_status = msg_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
