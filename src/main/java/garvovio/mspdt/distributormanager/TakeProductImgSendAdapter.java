/*
 * Backs a list of customers with unsent product images, showing each customer's name and a line
 * with image count and size. A button tap asks the hosting TakeProductImgSendActivity to send that
 * customer's data. A row tap opens TakeProductImgSendViewActivity for the customer and date. After
 * confirmation, a long press deletes the customer's image files and database rows and then drops
 * the row. Both tap paths share one 1000 ms debounce timestamp.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TakeProductImgSendAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * This is the caller's own list object, not a copy, so removing a row here also removes it
	 * from the caller's list.
	 */
	private List<TakeProductImgSend> TakeProductImgSendlist = null;
	private ArrayList<TakeProductImgSend> arraylist;
	/**
	 * Shared by the button and row tap handlers, so an accepted tap on either blocks both for 1000
	 * ms.
	 */
	private long lastClickTimeOneClickAd = 0;
	/**
	 * Scratch list rebuilt from the query result on each confirmed delete. Only its image names
	 * are read afterward.
	 */
	ArrayList pendingItems = new ArrayList();
	public TakeProductImgSendAdapter(Context context,
			List<TakeProductImgSend> TakeProductImgSendlist) {
		this.context = context;
		this.TakeProductImgSendlist = TakeProductImgSendlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<TakeProductImgSend>();
		this.arraylist.addAll(TakeProductImgSendlist);
		 // Sets the JVM-wide default locale, not just this adapter's, to one named by a string
		 // resource, on every construction.
		 Locale locale2 = new Locale(this.context.getResources().getString(R.string.text_en)); 
		  Locale.setDefault(locale2); 
	}
	public class ViewHolder {
		TextView nameView;
		TextView infoView;
		Button actionButton;
	}

	@Override
	public int getCount() {
		return TakeProductImgSendlist.size();
	}

	@Override
	public TakeProductImgSend getItem(int position) {
		return TakeProductImgSendlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its child
		// views are looked up once and cached in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.takeproductimg_send_listview_item, null);
			// Locate the views in the row layout
			holder.nameView = (TextView) view.findViewById(R.id.childTextView);
			holder.infoView = (TextView) view.findViewById(R.id.childTooView);
			holder.actionButton = (Button) view.findViewById(R.id.childButton);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.nameView.setText(TakeProductImgSendlist.get(position).getCustname());
		 String imgcount=context.getResources().getString(R.string.p_app_txt_imgcount);
		 String size=context.getResources().getString(R.string.p_app_txt_size);
		
		// Count and size are joined as stored strings. With count 3 and size 1.2, the text is the
		// count label followed by 3; then the size label followed by :1.2 MB.
		holder.infoView.setText(imgcount + TakeProductImgSendlist.get(position).getCount()+"; "+ size+":" + TakeProductImgSendlist.get(position).getSize()+" MB");
		
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {

				// Ignores the tap if fewer than 1000 ms have passed since the last accepted button
				// or row tap.
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickAd < 1000){
					   return;
				}
				// The context is cast here, so the adapter must be built with a
				// TakeProductImgSendActivity or this tap throws ClassCastException.
				lastClickTimeOneClickAd = SystemClock.elapsedRealtime();
				((TakeProductImgSendActivity) context).SendAllDataCustProduct(TakeProductImgSendlist.get(position).getCustcode(),
						TakeProductImgSendlist.get(position).getCustname(), imgcount + TakeProductImgSendlist.get(position).getCount()+"; "+ size+":" + TakeProductImgSendlist.get(position).getSize()+" MB");
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				if (SystemClock.elapsedRealtime() - lastClickTimeOneClickAd < 1000){
					   return;
				}
				lastClickTimeOneClickAd = SystemClock.elapsedRealtime();	
				// Opens the detail activity with this row's customer code, name and document date
				// as extras, under the keys exactly as spelled.
				Intent i = new Intent(context, TakeProductImgSendViewActivity.class);
				i.addCategory("android.intent.category.HOME");
				i.putExtra("costumercode", TakeProductImgSendlist.get(position)
						.getCustcode());
				i.putExtra("costumername", TakeProductImgSendlist.get(position)
						.getCustname());
				i.putExtra("newfDate", TakeProductImgSendlist.get(position)
						.getDocdate());
				context.startActivity(i);
			}

		});
		
		// Long click deletes the customer's unsent images
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			
			@Override
			public boolean onLongClick(View v) {
				 // The dialog is not cancelable, so back and outside taps do nothing and the user
				 // must pick one of the two buttons.
				 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                         context);
  
                 // set title
                 alertDialogBuilder.setTitle(context.getResources().getString(R.string.p_text_deleteimgnotsend));
  
                 // set dialog message
                 alertDialogBuilder
                         .setCancelable(false)
                         .setMessage(context.getResources().getString(R.string.p_app_txt_delproduroltmg))
                         .setPositiveButton(context.getResources().getString(R.string.p_text_tiim),
                                 new DialogInterface.OnClickListener() {
                                     public void onClick(DialogInterface dialog, int id) {

                                 		SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
                                 		// The SQL text comes from a string resource and takes the
                                 		// customer code, then the treasurer code, in that order.
                                 		Cursor cursorcheck = sqLiteDatabase.rawQuery(context.getResources().getString(R.string.appinfo_takeimg_selall),  
                                 				new String[]{ TakeProductImgSendlist.get(position).getCustcode(), TakeProductImgSendlist.get(position)
   										.getTreasurer_code()});
   							
                                 		pendingItems.clear();
                                 		 
                                 		if (cursorcheck!=null ){
                                 			if(cursorcheck.getCount()>0 ){
                                                cursorcheck.moveToFirst();
                                                 while(!cursorcheck.isAfterLast()){ 
                                                 // Maps cursor columns onto constructor arguments by
                                                 // position. Column 7 becomes imgname and column 10
                                                 // becomes imgnamenext, the only two used below.
                                                 // Customer name and treasurer code are blank, count
                                                 // and size are 0, and columns 3 and 20 are skipped.
                                                 TakeProductImgSend pi = new TakeProductImgSend(cursorcheck.getString(0)
   											 			,cursorcheck.getString(1) ,"",cursorcheck.getString(2) , ""
   											 			,cursorcheck.getString(4) ,cursorcheck.getString(5) ,cursorcheck.getString(6) 
   											 			,cursorcheck.getString(7) ,cursorcheck.getString(8) ,cursorcheck.getString(9) 
   											 			,	cursorcheck.getString(10) ,cursorcheck.getString(11), cursorcheck.getString(12)
   											 			,cursorcheck.getString(19)		 			
   											 			,"0", "0",cursorcheck.getString(13), cursorcheck.getString(14), cursorcheck.getString(15)
   											 			, cursorcheck.getString(16), cursorcheck.getString(17), cursorcheck.getString(18)
   											 			,cursorcheck.getString(21)
   											 			);
                                                 pendingItems.add(pi);
                                                 cursorcheck.moveToNext();
                                                 }
                                         	}
   									cursorcheck.close();
   								}
                                 		for (int j = 0; j < pendingItems.size(); j++) {
    									// Each record names up to two files in the 12 folder of
    									// external storage. Each file is removed only if it
    									// exists, and the result of delete is not checked.
    									File imgFile  = new  File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"12"+ File.separator + ((TakeProductImgSend)pendingItems.get(j)).getImgname());
    									File imgFilenext  = new  File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"12"+ File.separator + ((TakeProductImgSend)pendingItems.get(j)).getImgnamenext());
    									//delete First Image
    									if(imgFile.exists()){
	    							     imgFile .delete();
	    							 	}
    									//delete next Image
    									if(imgFilenext.exists()){
	    								     imgFilenext.delete();
	    								}
    								}
                                 		// Removes rows for this treasurer and customer only where
                                 		// isShow is 1. The arguments are the treasurer code, then
                                 		// the customer code, matching the placeholders.
                                 		sqLiteDatabase.delete("distributor_realproduct_img",  
                                                "treasurer_code= ? and custcode=?  and isShow=1", new String[]{TakeProductImgSendlist.get(position)
   										.getTreasurer_code(), TakeProductImgSendlist.get(position).getCustcode()}); 
                                 			 
                                 		sqLiteDatabase.close(); 
                                 		// Removing by position shifts later rows up, and
                                 		// notifyDataSetChanged rebinds them so their listeners
                                 		// pick up the new positions.
                                 		TakeProductImgSendlist.remove(position);
                                 		notifyDataSetChanged();	 
                                         dialog.cancel();
                                     }
                                 }).setNegativeButton(context.getResources().getString(R.string.p_text_ugui),
                                 new DialogInterface.OnClickListener() {
                                     // Cancel only closes the dialog, and nothing is queried or
                                     // deleted.
                                     public void onClick(DialogInterface dialog, int id) {
                                     dialog.cancel();
                                     }
                                 });
  
                 // create alert dialog
                 AlertDialog alertDialog = alertDialogBuilder.create();
  
                 // show it
                 alertDialog.show();
                notifyDataSetChanged();
                return true;
			}
		});
		
		 // Background is set on every call because rows are recycled. Even rows are light gray,
		 // odd rows transparent.
		 if (position % 2 == 0) {
	            view.setBackgroundColor(Color.rgb(238, 233, 233));
	        } else {
	            view.setBackgroundColor(Color.TRANSPARENT);
	        }
		
		return view;
	}
	
	
}
