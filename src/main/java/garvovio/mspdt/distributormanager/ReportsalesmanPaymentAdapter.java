/*
 * Binds a list of ReportsalesmanPayment rows to a list view and lets the user record an amount
 * against a document. getView reuses row views through ViewHolder, stripes alternate rows, puts an
 * account heading on the first row of each acc run and prints the four amounts rounded to whole
 * units. Clicking a row opens a dialog whose save button cleans the entered amount and, if it is
 * above zero, hands it with documentId, the description and the customer position to
 * ReportsalesmanPaymentActivity.InserdataHand. One click timestamp is shared by every row and
 * dialog, and filter rebuilds the shown list from a snapshot taken in the constructor.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportsalesmanPaymentAdapter extends BaseAdapter {
    Context context;
    /**
     * Set only when save is pressed, so for one second after a save both row clicks and further
     * saves are ignored; opening a dialog does not update it.
     */
    private long lastClickTimeOneClick = 0;
    String dialogTitle;
    SessionManager sessionManager;
    String documentId;
    /**
     * The customer's stored position as the activity hands it in; the save dialog sends it for
     * the distance check.
     */
    String custLatitude, custLongitude;
    LayoutInflater inflater;
    /**
     * The caller's own list object: filter clears and refills it, so the caller sees the filtered
     * contents too.
     */
    private List<ReportsalesmanPayment> ReportsalesmanPaymentlist = null;

	/**
	 * Copy taken at construction and never changed; filter always rebuilds from it, so rows added
	 * to the caller's list later are lost on the next filter.
	 */
	private final ArrayList<ReportsalesmanPayment> arraylist;
	
	/**
	 * Also changes the process-wide default locale, which filter's lower-casing then uses.
	 */
	public ReportsalesmanPaymentAdapter(Context context, List<ReportsalesmanPayment> reportsalesmanPaymentlist,String _DocId,String DialogTitle,String _latitude,String _longitude) {
		this.context = context;
		ReportsalesmanPaymentlist  = reportsalesmanPaymentlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<ReportsalesmanPayment>();
		this.arraylist.addAll(ReportsalesmanPaymentlist);
		documentId = _DocId;
		dialogTitle = DialogTitle;
		custLatitude = _latitude;
		custLongitude = _longitude;
        sessionManager = SessionManager.getInstance(this.context, this.context.getResources().getString(R.string.session_PREF_NAME));
		Locale myLocale = new Locale(this.context.getResources().getString(R.string.text_en)); 
		Locale.setDefault(myLocale);

	}

	public class ViewHolder {
		TextView docDateView;
		TextView docNumView;
		TextView amountFirstView;
		TextView amountDebetView;
		TextView amountKreditView;
		TextView amountLastView;
		TextView displayAccView;
	}

	/**
	 * Empty text restores every row; otherwise a row stays if its lower-cased doc date contains
	 * the text, e.g. "-03-" keeps each date with that month part. Snapshot order is kept, and
	 * getView works out the account headings again on the narrowed list.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		ReportsalesmanPaymentlist.clear();
		if (charText.length() == 0) {
			ReportsalesmanPaymentlist.addAll(arraylist);
		} else {
			for (ReportsalesmanPayment wp : arraylist) {
				if (wp.getDoc_date().toLowerCase(Locale.getDefault()).contains(charText)) {
					ReportsalesmanPaymentlist.add(wp);
				} 
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ReportsalesmanPaymentlist.size();
	}

	@Override
	public ReportsalesmanPayment getItem(int position) {
		return ReportsalesmanPaymentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		
		final ViewHolder holder;
		
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.activity_reportsalesman_payment_item,
					null);
			// Locate the TextViews in the row layout
			holder.docDateView = (TextView) view.findViewById(R.id.payitem1);
			holder.docNumView = (TextView) view.findViewById(R.id.payitem2);
			holder.amountFirstView = (TextView) view.findViewById(R.id.payitem3);
			holder.amountDebetView = (TextView) view.findViewById(R.id.payitem4);
			holder.amountKreditView = (TextView) view.findViewById(R.id.payitem5);
			holder.amountLastView = (TextView) view.findViewById(R.id.payitem6);
			holder.displayAccView = (TextView) view.findViewById(R.id.payitem0);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Odd positions get a near-white stripe and even ones none; a heading row below overrides
		// this with orange because its colour is set afterwards.
		if(position%2==1)
			view.setBackgroundColor(Color.rgb(253, 253, 253));
		else
			view.setBackgroundColor(Color.TRANSPARENT);
		
		// The account name is shown only when it differs from the previous position's account
		// (none before the first row).
		// The result depends on position alone, not on the order rows are bound in.
		if(!(position == 0 ? "" : ReportsalesmanPaymentlist.get(position - 1).getAcc()).equals(ReportsalesmanPaymentlist.get(position).getAcc())){
			holder.displayAccView.setText(ReportsalesmanPaymentlist.get(position).getDisplay_acc());
			view.setBackgroundColor(Color.rgb(255, 204, 153));
		}
		else{
			holder.displayAccView.setText("");
		}
		holder.docDateView.setText(ReportsalesmanPaymentlist.get(position).getDoc_date());
		holder.docNumView.setText(ReportsalesmanPaymentlist.get(position).getDoc_num());
		// Double.parseDouble throws on empty or non-numeric text. "%,.0f" rounds to whole units with
		// grouping, e.g. "1234.6" shows as "1,235".
		holder.amountFirstView.setText( String.format("%,.0f", Double.parseDouble(ReportsalesmanPaymentlist.get(position).getAmountFirst())));
		holder.amountDebetView.setText( String.format("%,.0f", Double.parseDouble(ReportsalesmanPaymentlist.get(position).getAmountDebet())));
		holder.amountKreditView.setText( String.format("%,.0f", Double.parseDouble(ReportsalesmanPaymentlist.get(position).getAmountKredit())));
		holder.amountLastView.setText( String.format("%,.0f", Double.parseDouble(ReportsalesmanPaymentlist.get(position).getAmountLast())));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) 
			{
				// Row clicks within one second of the last save are dropped.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000){
				    return;
				}
				final Dialog dialog = new Dialog(context);
				// isEditble stays true while the dialog is open; the close button resets it.
				sessionManager.putBoolean(context.getResources().getString(R.string.loginPrefs_isEditble), true);
				dialog.setContentView(R.layout.activity_distributor_hand_order_save);
				dialog.setTitle(context.getResources().getString(R.string.text_orlogosavetxt));
				// Neither Back nor an outside touch cancels it, so only the save or close buttons
				// dismiss it.
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				final EditText amount = (EditText) dialog.findViewById(R.id.desrchand);amount.addTextChangedListener(new NumberTextWatcher(amount));
				TextView tv = (TextView) dialog.findViewById(R.id.textView1savehand);
				tv.setText(dialogTitle);
		        int textViewColor = tv.getResources().getColor(R.color.blue);
		        Button saveButton = (Button)dialog.findViewById(R.id.savebtnhand);
				
				saveButton.setOnClickListener(new OnClickListener() {              
					@Override
					public void onClick(View v) 
					{
						// The debounce is checked and stamped before input is read, so repeated
						// taps on save reach InserdataHand at most once per second.
						if (SystemClock.elapsedRealtime() - lastClickTimeOneClick < 1000){
						    return;
						}
						lastClickTimeOneClick = SystemClock.elapsedRealtime();
						
						EditText editText = (EditText) dialog.findViewById(R.id.desrchand);
						EditText editTextDesc = (EditText) dialog.findViewById(R.id.handdesrcmove);
						String amt =  editText.getText().toString();
						String amountDesc =  editTextDesc.getText().toString();
						// Commas and all whitespace are removed before parsing, e.g. "1,500 "
						// becomes "1500"; this cleaned string, not the parsed number, is what gets
						// passed on.
						amt = amt.replace(",", "").trim().replaceAll("\\s+", "");
						CommonUtilities utils = new CommonUtilities();
						double amountEntered = utils.ConvertStringToDouble(amt);
						// Zero or negative amounts keep the dialog open and show an error alert
						// instead.
						if(amountEntered>0){
							// Dismissed before the call; the cast requires the adapter's context
							// to be a ReportsalesmanPaymentActivity, otherwise it throws
							// ClassCastException.
							dialog.dismiss() ;
							((ReportsalesmanPaymentActivity)context).InserdataHand(amt,documentId,amountDesc,custLatitude,custLongitude);
						}else{
							AlertDialog alertDialog = new AlertDialog.Builder(context).create();
							alertDialog.setTitle(context.getResources().getString(R.string.text_error));
							alertDialog.setMessage(context.getResources().getString(R.string.text_novamountvalue));
							alertDialog.setIcon(R.drawable.ic_launcher);
							// The button's handler is empty, so pressing it only closes the alert.
							alertDialog.setButton(context.getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
						}
					}
				});
				
				Button dialogButton = (Button) dialog.findViewById(R.id.closebtnhand);
				dialogButton.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Closing without saving clears isEditble and discards the entered text,
						// since each row click builds a new dialog.
						sessionManager.putBoolean(context.getResources().getString(R.string.loginPrefs_isEditble), false);
						dialog.dismiss();	
					}
				});
		        dialog.show();
			}
		});
		return view;

	}
}
