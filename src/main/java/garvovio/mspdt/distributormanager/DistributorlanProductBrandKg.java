/*
 * Holds one mutable record per brand code, mixing string values with three double running totals.
 * Every field has a getter and a setter, so callers can read and update the totals in place.
 */
package garvovio.mspdt.distributormanager;

public class DistributorlanProductBrandKg {
	
	private String brand_code;
	private String cargo_weight_amount;
	/**
	 * Exposed as the "nominal value" through getNominal_value and setNominal_value; no accessor
	 * uses the field's own name.
	 */
	private String nominal_threshold;
	private String treasurer_code;
	private double sumamount;
	private double sumcargo_weight;
	private double currentcargo_weight;
	
	/**
	 * Stores all seven values as given; the string fields are not parsed or checked here.
	 */
	public DistributorlanProductBrandKg(String brand_code,String cargo_weight_amount, String nominal_threshold,String treasurer_code
									  ,double sumamount,double sumcargo_weight,double currentcargo_weight)
	{
		this.brand_code = brand_code;
		this.cargo_weight_amount = cargo_weight_amount;
		this.nominal_threshold = nominal_threshold;
		this.treasurer_code = treasurer_code;
		this.sumamount = sumamount;
		this.sumcargo_weight = sumcargo_weight;
		this.currentcargo_weight = currentcargo_weight;
		
	}

	public String getBrand_code() {
		return brand_code;
	}

	public String getCargo_weight_amount() {
		return cargo_weight_amount;
	}

	public double getCurrentcargo_weight() {
		return currentcargo_weight;
	}

	/**
	 * Returns the nominal_threshold field.
	 */
	public String getNominal_value() {
		return nominal_threshold;
	}

	public double getSumamount() {
		return sumamount;
	}

	public double getSumcargo_weight() {
		return sumcargo_weight;
	}

	public String getTreasurer_code() {
		return treasurer_code;
	}

	public void setBrand_code(String brand_code) {
		this.brand_code = brand_code;
	}

	public void setCargo_weight_amount(String cargo_weight_amount) {
		this.cargo_weight_amount = cargo_weight_amount;
	}

	public void setCurrentcargo_weight(double currentcargo_weight) {
		this.currentcargo_weight = currentcargo_weight;
	}

	public void setNominal_value(String nominal_threshold) {
		this.nominal_threshold = nominal_threshold;
	}

	public void setSumamount(double sumamount) {
		this.sumamount = sumamount;
	}

	public void setSumcargo_weight(double sumcargo_weight) {
		this.sumcargo_weight = sumcargo_weight;
	}

	public void setTreasurer_code(String treasurer_code) {
		this.treasurer_code = treasurer_code;
	}

	
}
