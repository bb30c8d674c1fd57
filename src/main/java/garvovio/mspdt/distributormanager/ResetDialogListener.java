package garvovio.mspdt.distributormanager;

/**
 * A product-dialog listener of one row whose warning dialog resets the keypad when confirmed
 * (ResetDialogOkListener). owner is the row.
 */
class ResetDialogListener {

	final RowClickListener owner;

	ResetDialogListener(RowClickListener owner) {
		this.owner = owner;
	}
}
