/*
 * Plain holder pairing a tag id with a code, a register value and a treasurer code, all set once
 * in the constructor and read through getters.
 */
package garvovio.mspdt.distributormanager;

public class NfcCardRead {

	private String tagid;
	private String code;
	private String register;
	private String treasurer_code;

	public String getCode() {
		return code;
	}

	public String getRegister() {
		return register;
	}

	public String getTagid() {
		return tagid;
	}

	public String getTreasurer_code() {
		return treasurer_code;
	}


	public NfcCardRead(String tagid, String code, String register, String treasurer_code) {
	super();
	this.tagid = tagid;
	this.code = code;
	this.register = register;
	this.treasurer_code = treasurer_code;

}

}
