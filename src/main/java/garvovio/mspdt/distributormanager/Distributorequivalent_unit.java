/*
 * Holds one immutable record of eight strings describing a product's unit, its quantity, its type
 * and timestamps, exposed only through getters.
 */
package garvovio.mspdt.distributormanager;

public class Distributorequivalent_unit {
	private final String code;
	private final String product_code;
	private final String equivalent_type;
	private final String unit_code;
	private final String qnty;
	private final String name;
	private final String created_date;
	private final String last_update;

    

	/**
	 * Parameter order (code, name, unit_code, product_code, qnty, equivalent_type, ...) differs
	 * from the field order, so callers must pass arguments in this order, not the declaration
	 * order. Quantities stay strings; callers parse them.
	 */
	public Distributorequivalent_unit(String code, String name, String unit_code, String product_code,
							String qnty, String equivalent_type, String created_date, String last_update) {
		this.code = code;
		this.name = name;											 
		this.unit_code = unit_code;
		this.product_code = product_code;
		this.qnty = qnty;
		this.equivalent_type = equivalent_type;
		this.created_date = created_date;
		this.last_update = last_update;
	}
    public String getCode()
    {
            return code ;
    }
    public String getName()
    {
            return name ;
    }	
    public String getUnit_code()
    {
            return unit_code ;
    }
    public String getProduct_code()
    {
            return product_code ;
    }  
    public String getQnty()
    {
            return qnty ;
    }
      public String getEquivalent_type()
      {
      		return equivalent_type;
      }


    public String getCreated_date()
    {
            return created_date ;
    }	
    
    public String getLast_update()
    {
            return last_update ;
    }

}
