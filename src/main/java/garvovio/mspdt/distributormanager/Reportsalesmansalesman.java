/*
 * Holds one row of the salesman inventory report as immutable strings: name, code, gname1, gname2
 * and six quantity columns. ReportsalesmansalesmanAdapter shows code and name together, converts
 * the quantities to numbers for display and totals, and filters on gname2.
 */
package garvovio.mspdt.distributormanager;

public class Reportsalesmansalesman {
	
	private final String name;
	private final String code;
	private final String gname1;
	private final String gname2;
	private final String firstqnty;
	private final String moveqnty;
	private final String inother;
	private final String saleqnty;
	private final String outother;
	private final String lastqnty;
	/**
	 * Arguments must follow the parameter order exactly, since every field is a String and a swap
	 * would not be caught at compile time.
	 */
	public Reportsalesmansalesman(String name, String code, String gname1,
			String gname2, String firstqnty, String moveqnty, String inother,
			String saleqnty, String outother, String lastqnty) {
		super();
		this.name = name;
		this.code = code;
		this.gname1 = gname1;
		this.gname2 = gname2;
		this.firstqnty = firstqnty;
		this.moveqnty = moveqnty;
		this.inother = inother;
		this.saleqnty = saleqnty;
		this.outother = outother;
		this.lastqnty = lastqnty;
	}
	public String getCode() {
		return code;
	}
	public String getFirstqnty() {
		return firstqnty;
	}
	public String getGname1() {
		return gname1;
	}
	public String getGname2() {
		return gname2;
	}
	public String getInother() {
		return inother;
	}
	public String getLastqnty() {
		return lastqnty;
	}
	public String getMoveqnty() {
		return moveqnty;
	}
	public String getName() {
		return name;
	}
	public String getOutother() {
		return outother;
	}
	public String getSaleqnty() {
		return saleqnty;
	}

	

	
}
