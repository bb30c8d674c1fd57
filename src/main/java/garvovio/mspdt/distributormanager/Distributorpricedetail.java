/*
 * Holds one immutable row of nine strings tying a price to a product code, a unit and a start date
 * within a code. Every value is kept as a string, so callers parse prices and dates themselves.
 */
package garvovio.mspdt.distributormanager;

public class Distributorpricedetail {
	private final String id;
	private final String code;
	private final String rownum;
	private final String product_code;
	private final String created_date;
	private final String last_update;
	private final String price;
	private final String start_date;
	private final String unit_code;
	
	
	
	
	/**
	 * Arguments come as (id, rownum, code, product_code, price, start_date, created_date,
	 * last_update, unit_code), which differs from the field order; unit_code comes last. Nothing
	 * is converted or checked.
	 */
	public Distributorpricedetail(String id,String rownum,String code, String product_code, String price, String start_date
								, String created_date, String last_update,String unit_code) {
		this.id = id;
		this.rownum = rownum;
		this.code = code;
		this.product_code = product_code;
		this.price = price;
		this.start_date = start_date;
		this.created_date = created_date;
		this.last_update = last_update;
		
		this.unit_code = unit_code;
		
	}
    public String getId()
    {
            return id;
    }
    public String getRownum()
    {
            return rownum ;
    }
    
    public String getCode()
    {
            return code ;
    }
    
    public String getProduct_code()
    {
            return product_code ;
    }
    
    
    public String getPrice()
    {
            return price ;
    }
    
    public String getStart_date()
    {
            return start_date ;
    }
    
    
    public String getCreated_date()
    {
            return created_date ;
    }
    
    
    public String getLast_update()
    {
            return last_update ;
    }
    
    public String getUnit_code()
    {
            return unit_code ;
    }
   
    

}
