/*
 * Holds one payment detail report row: nine strings set once in the constructor and read back
 * through getters, with no parsing or formatting.
 */
package garvovio.mspdt.distributormanager;

public class ReportPayDet {
	
	private final String Display_Acc; 
	private final String Doc_date;
	private final String Doc_num; 
	private final  String account;
	private final String Descr;
	private final  String AmountDebet;
	private final String AmountKredit; 
	private final String AmountFirst;
	private final String AmountLast;
	
	 /**
	  * Arguments are stored in the given order and as given, nulls included, so callers must keep
	  * this exact order.
	  */
	 public ReportPayDet(String Display_Acc,String Doc_date,String Doc_num,String account,String Descr,String AmountDebet,String AmountKredit,
			 String AmountFirst,String AmountLast ) {
		super();
		this.Display_Acc = Display_Acc;
		this.Doc_date = Doc_date;
		this.Doc_num = Doc_num; 
		this.account = account; 
		this.Descr = Descr; 
		this.AmountDebet = AmountDebet;
		this.AmountKredit = AmountKredit;
		this.AmountFirst = AmountFirst; 
		this.AmountLast = AmountLast; 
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

	public String getDescr() {
		return Descr;
	}

	public String getDisplay_Acc() {
		return Display_Acc;
	}

	public String getDoc_date() {
		return Doc_date;
	}

	public String getDoc_num() {
		return Doc_num;
	}

	/**
	 * Returns the account field.
	 */
	public String getacc1() {
		return account;
	}
	
}
