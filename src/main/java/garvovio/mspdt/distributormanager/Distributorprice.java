/*
 * Holds one immutable record of six strings naming a price list by code, with its document date,
 * description and timestamps. Values are set once in the constructor and read only through
 * getters.
 */
package garvovio.mspdt.distributormanager;

public class Distributorprice {
	private final String code;
	private final String name;
	private final String docdate;
	private final String descr;
	private final String created_date;
	private final String last_update;

    

	/**
	 * Dates and description are stored as given strings, with no parsing or validation.
	 */
	public Distributorprice(String code, String name, String docdate, String descr
							,String created_date, String last_update) {
		this.code = code;
		this.name = name;
		this.docdate = docdate;
		this.descr = descr;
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
    
    public String getDocdate()
    {
            return docdate ;
    }
    
    public String getDescr()
    {
            return descr ;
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
