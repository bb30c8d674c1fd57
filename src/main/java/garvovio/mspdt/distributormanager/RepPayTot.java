package garvovio.mspdt.distributormanager;

/**
 * Immutable row of the payment totals report. Every amount is kept as the text received.
 * Constructor order is acc, account, customer, cust, kre_first, deb_flow, kre_flow, kre_last.
 */
public class RepPayTot {

	private final String acc;
	private final String account;
	private final String customer;
	private final String cust;
	private final String kre_first;
	private final String deb_flow;
	private final String kre_flow;
	private final String kre_last;

	public RepPayTot(String acc, String account, String customer, String cust, String kre_first, String deb_flow,
			String kre_flow, String kre_last) {
		this.acc = acc;
		this.account = account;
		this.customer = customer;
		this.cust = cust;
		this.kre_first = kre_first;
		this.deb_flow = deb_flow;
		this.kre_flow = kre_flow;
		this.kre_last = kre_last;
	}

	public String getacc() {
		return acc;
	}

	public String getcustomer() {
		return customer;
	}

	public String getcust() {
		return cust;
	}

	public String getkre_first() {
		return kre_first;
	}

	public String getdeb_flow() {
		return deb_flow;
	}

	public String getkre_flow() {
		return kre_flow;
	}

	public String getkre_last() {
		return kre_last;
	}
}
