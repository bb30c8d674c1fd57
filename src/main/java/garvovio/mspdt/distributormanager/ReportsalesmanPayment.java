/*
 * Holds one row of the salesman payment report as immutable strings: document date and number,
 * four amounts, an account key and its display text. ReportsalesmanPaymentAdapter parses the
 * amounts as numbers and compares acc between neighbouring rows to decide where an account heading
 * goes.
 */
package garvovio.mspdt.distributormanager;

public class ReportsalesmanPayment {
	
	private final String Doc_date;
	private final String Doc_num;
	private final String AmountFirst;
	private final String  AmountDebet;
	private final String  AmountKredit;
	private final String  AmountLast;
	private final String display_acc;
	private final String acc;
	/**
	 * Acc comes before Display_acc in the parameter list, so callers must pass the key first.
	 */
	public ReportsalesmanPayment(String doc_date, String doc_num, String amountFirst, String amountDebet,
			String amountKredit, String amountLast,String Acc, String Display_acc) {
		super();
		Doc_date = doc_date;
		Doc_num = doc_num;
		AmountFirst = amountFirst;
		AmountDebet = amountDebet;
		AmountKredit = amountKredit;
		AmountLast = amountLast;
		acc = Acc;
		display_acc = Display_acc;
	}
	public String getAcc() {
		return acc;
	}
	public String getAmountDebet() {
		return AmountDebet;
	}
	public String getAmountFirst() {
		return AmountFirst;
	}
	public String getAmountKredit() {
		return AmountKredit;
	}
	public String getAmountLast() {
		return AmountLast;
	}
	public String getDisplay_acc() {
		return display_acc;
	}
	public String getDoc_date() {
		return Doc_date;
	}
	public String getDoc_num() {
		return Doc_num;
	}

	
}
