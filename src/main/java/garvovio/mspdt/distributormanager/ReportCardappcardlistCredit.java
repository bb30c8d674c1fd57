/*
 * Holds one credit-report row: a code, a name and six detail strings, all fixed at construction.
 */
package garvovio.mspdt.distributormanager;

public class ReportCardappcardlistCredit {
	private final String code;
	private final String name;
	private final String detail4;
	private final String detail5;
	private final String detail6;
	private final String detail7;
	private final String detail8;
	private final String detail9;

	/**
	 * The arguments fill the fields in order, and getr4 through getr9 return d4 through d9 one to
	 * one.
	 */
	public ReportCardappcardlistCredit(String code, String name, String d4, String d5, String d6, String d7, String d8, String d9) {
		this.code = code;
		this.name = name;
		this.detail4 = d4;
		this.detail5 = d5;
		this.detail6 = d6;
		this.detail7 = d7;
		this.detail8 = d8;
		this.detail9 = d9;
	}

	public String getcode() {
		return code;
	}

	public String getname() {
		return name;
	}

	public String getr4() {
		return detail4;
	}

	public String getr5() {
		return detail5;
	}

	public String getr6() {
		return detail6;
	}

	public String getr7() {
		return detail7;
	}
	
	public String getr8() {
		return detail8;
	}
	
	public String getr9() {
		return detail9;
	}
}
