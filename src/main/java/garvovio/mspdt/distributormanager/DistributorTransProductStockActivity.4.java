package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;

public class DistributorTransProductStockActivity extends Activity {

	ListView productListView;
	DistributorTransProductStockListViewAdapter adapter;
	ArrayList<DistributorTransProductStock> distStocks = new ArrayList<DistributorTransProductStock>();
	ArrayList<DistributorTransProductStock> newStocks = new ArrayList<DistributorTransProductStock>();
	ArrayList<DistributorTransProductStock> filteredStocks = new ArrayList<DistributorTransProductStock>();
	ArrayList<DistributorTransProductStock> allProducts = new ArrayList<DistributorTransProductStock>();
	ArrayList productItems = new ArrayList();
	ArrayList giftStocks = new ArrayList();
	ArrayList changedProducts = new ArrayList();
	ArrayList brandList = new ArrayList();
	ArrayList brandFilters = new ArrayList();
	LinearLayout emptyLayout, contentLayout;
	String barcodeValue = "";
	String[] textItems;
	boolean returnHome = false;
	/**
	 * Defaults used when the limit setting has fewer than two comma-separated parts.
	 */
	double maxAmount = 9000, maxAmountLimit = 9999999999999.0;
	private SessionManager session;
	CommonUtilities commonUtilities;
	TextView qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView;
	String checkedFilter = "0", actName, customerCode, defaultSetting;
	boolean  isLoading = false;
	double totalQnty = 0, totalAmount = 0, totalGiftQnty = 0, totalGiftAmount = 0;
	HashMap lastTransNewValuesMap;
    private ProgressDialog progressDialog;

    /**
     * Loads the distributor stock list from the intent and binds it to the list view, or shows an
     * alert when it is empty.
     */
    public void SetDataFirstDist() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
		// distStocks is replaced by the intent's list just below, so this clear only empties the
		// previous list object.
		distStocks.clear();
		newStocks.clear();
		Intent intent = getIntent();
		// Parcelable items of an app class need the app class loader, or unmarshalling the list
		// extra can fail.
		intent.setExtrasClassLoader(DistributorTransProductStock.class.getClassLoader());
		distStocks = intent.getParcelableArrayListExtra("arraylist_dist_stock");
		String geeltIdentifer = session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity),"");
		// Only for this active-activity value is newStocks filled, with separate objects built
		// from each item's field values, so replacing items in distStocks does not replace them in
		// newStocks.
		if(geeltIdentifer.equals(getResources().getString(R.string.dtpsa_tugeelt))){

			for (int i = 0; i < distStocks.size(); i++) {
				DistributorTransProductStock distributorTransProductStock = new DistributorTransProductStock(distStocks.get(i).getCode(), distStocks.get(i).getName(),
						distStocks.get(i).getUnit_code(), distStocks.get(i).getQnty(), distStocks.get(i).getPrice(), distStocks.get(i).getAmount(),
						distStocks.get(i).getCostprice(), distStocks.get(i).getSelected(), distStocks.get(i).getNewprice(), distStocks.get(i).getLast_qnty(),
						distStocks.get(i).getBarcode(), distStocks.get(i).getNewunit_code(),
						distStocks.get(i).getProductimg(), distStocks.get(i).getBase_purchase_price(), distStocks.get(i).getSelectedp(),
						distStocks.get(i).getSelect_gift(), distStocks.get(i).getGiftqnty(), distStocks.get(i).getGiftamount(), distStocks.get(i).getCatery_code(),
						distStocks.get(i).getCargo_weight(), distStocks.get(i).getSerial(), distStocks.get(i).getBrand_code(), distStocks.get(i).getMain_unit_code(),
						distStocks.get(i).getMain_price(), distStocks.get(i).getMaxsetqnty(), distStocks.get(i).getMaxgiftsetqnty(), distStocks.get(i).getIsvat(),
						distStocks.get(i).getIscitytax(), distStocks.get(i).getStock_location(), distStocks.get(i).getDismiss_category(), distStocks.get(i).getCargo_space(),
						distStocks.get(i).getBarcodenoat(), distStocks.get(i).getClassificationCode());
				newStocks.add(distributorTransProductStock);
			}
		}

		if(distStocks.size()>0) {

			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
				amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " +  commonUtilities.SetFormatView(totalAmount)+"; ");
				dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
				saleWeightView.setText(getResources().getString(R.string.dtpsad_too)+" "+commonUtilities.SetFormatView(totalGiftAmount));
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				saleAmountView.setVisibility(View.GONE);
				// For this customer code, the weight text replaces the gift amount text set above.
				// Both day values come from the session as strings, defaulting to "0".
				saleWeightView.setText(" "+getResources().getString(R.string.p_app_txt_tjin) +" "+commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0")))); 
				saleAmountView.setText(" "+getResources().getString(R.string.p_app_txt_tdun) +" "+ commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0")))); 
			}else {
				saleAmountView.setVisibility(View.GONE);
				saleAmountView.setText("");
			}
			String strQntyPriceValue = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit),getResources().getString(R.string.qntypricedefualtvalue));
			// The setting is "maxAmount,maxAmountLimit", e.g. "5000,20000" gives 5000 and 20000.
			// With fewer than two parts the current field values are kept. Parts after the second
			// are ignored.
			String[] strQntyPriceValueArr = strQntyPriceValue.split("\\,");
			if(strQntyPriceValueArr.length > 1){
				maxAmount = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[0]);
				maxAmountLimit = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[1]);
			}
			// For this customer code both limits are scaled by 1e9, e.g. 9000 becomes 9e12.
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))){
				maxAmount = maxAmount*1000000000;
				maxAmountLimit = maxAmountLimit*1000000000;
			}
			adapter = null;
			adapter = new DistributorTransProductStockListViewAdapter(this, distStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
			productListView.setAdapter(adapter);
			// The adapter is given the summary views after setAdapter so it can write totals into
			// them.
			adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
			// Quantity filtering applies only for the "yes" setting or "nobuts".
			if(actName.equals(getResources().getString(R.string.defstryes))||actName.equals("nobuts")) {
				adapter.filterByQnty(isLoading);
			}
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				checkedFilter = getResources().getString(R.string.text_txt1);
				adapter.Checkedfilter(checkedFilter);
			}
			// The poll is shown only when the stored poll customer differs from this customer and
			// the setting is on. An unset setting defaults to off.
			if(!session.getString(getResources().getString(R.string.session_KEY_IS_pollcustcode),"").equals(customerCode) 
					&& session.getString(getResources().getString(R.string.loginPrefs_distributorPollUseBeforeTrans),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
				PollWindowShows();
			}
		} else {
			AlertDialogManager alert = new AlertDialogManager();
			alert.showAlertDialog(DistributorTransProductStockActivity.this, getResources().getString(R.string.text_ankhaar), getResources().getString(R.string.dtpsad_amountnull), false);
		}
	}

	/**
	 * Rebuilds distStocks from allProducts, keeping only codes present in lastTransNewValuesMap.
	 */
	public void SetDataToView() {
		distStocks.clear();
		if(allProducts.size() > 0) {
			for (int i = 0; i< allProducts.size() ;i++) {
				if(lastTransNewValuesMap.containsKey(allProducts.get(i).getCode())) {
					// Map values must be Strings for this cast. The same objects as in allProducts
					// are updated and added, not copies.
					allProducts.get(i).setLast_qnty((String) lastTransNewValuesMap.get(allProducts.get(i).getCode()));
					distStocks.add(allProducts.get(i));
				}
			}
		}
		
		
		if(distStocks.size()>0) {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				qntyLabelView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalQnty));
				amountTotalView.setText(getResources().getString(R.string.dtpsa_niitdun) + " " +  commonUtilities.SetFormatView(totalAmount)+"; ");
				dayQtyView.setText(getResources().getString(R.string.dtpsad_too) + " " + commonUtilities.SetFormatView(totalGiftQnty));
				saleWeightView.setText(getResources().getString(R.string.dtpsad_too)+" "+commonUtilities.SetFormatView(totalGiftAmount));
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))) {
				saleAmountView.setVisibility(View.GONE);
				saleWeightView.setText(" "+getResources().getString(R.string.p_app_txt_tjin) +" "+commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_weight_day), "0")))); 
				saleAmountView.setText(" "+getResources().getString(R.string.p_app_txt_tdun) +" "+ commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(session.getString(getResources().getString(R.string.loginPrefs_sale_amount_day), "0")))); 
			}else {
				saleAmountView.setVisibility(View.GONE);
				saleAmountView.setText("");
			}
			String strQntyPriceValue = session.getString(getResources().getString(R.string.loginPrefs_distributorTransQntyPriceLimit),getResources().getString(R.string.qntypricedefualtvalue));
			String[] strQntyPriceValueArr = strQntyPriceValue.split("\\,");
			if(strQntyPriceValueArr.length > 1){
				maxAmount = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[0]);
				maxAmountLimit = commonUtilities.ConvertStringToDouble(strQntyPriceValueArr[1]);
			}
			if(customerCode.equals(getResources().getString(R.string.text_txt_00001))){
				maxAmount = maxAmount*1000000000;
				maxAmountLimit = maxAmountLimit*1000000000;
			}
			adapter = null;
			// Only items with a new price above zero reach the adapter. The empty layout above
			// depends on distStocks, so this list can be empty while the content layout is shown.
			filteredStocks = new ArrayList<DistributorTransProductStock>();
			for (int i = 0; i < distStocks.size(); i++) {
				if(commonUtilities.ConvertStringToDouble(distStocks.get(i).getNewprice()) > 0){
					filteredStocks.add(distStocks.get(i));
				}
			}
			adapter = new DistributorTransProductStockListViewAdapter(this, filteredStocks, productItems, giftStocks, changedProducts, actName, brandFilters, brandList, customerCode, maxAmount, maxAmountLimit);
			productListView.setAdapter(adapter);
			adapter.setTextField(qntyLabelView, amountTotalView, amountLabelView, dayQtyView, saleWeightView, saleAmountView);
			
			if(!defaultSetting.equals(getResources().getString(R.string.defstrno))) {
				checkedFilter = getResources().getString(R.string.text_txt1);
				adapter.Checkedfilter(checkedFilter);
			}
			
		} else {
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				// Tapping the empty view opens ProductsActivity and finishes this one after
				// clearing the card data.
				emptyLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {

	                    Intent mainIntent = new Intent(DistributorTransProductStockActivity.this, ProductsActivity.class);
                        mainIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(mainIntent);
	                    returnHome = true;
						ClearCardData();
                        finish();
	                }
	            });
				
		}
		// Here the progress dialog is dismissed after the list is built, while SetDataFirstDist
		// dismisses it first.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;			
		}

		// Plan data is loaded for this customer code when the brand-kg check is on, whether or not
		// any products were listed.
		if(customerCode.equals(getResources().getString(R.string.text_txt_00001)) && 
				session.getString(getResources().getString(R.string.loginPrefs_distributorRefPlanProductBrandKgCheck),getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
			DataPlanBySalesmanProductGetNew();
		}
	}
	

	
	
}
