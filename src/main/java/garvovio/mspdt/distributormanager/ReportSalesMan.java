/*
 * Holds one row of a salesman report as seven strings, each given to the constructor and read back
 * through a getter.
 */
package garvovio.mspdt.distributormanager;

public class ReportSalesMan {

    public String name;
    public String unitname;
    public String price;
    public String amount;
    public String qnty;
    public String lastqnty;
    public String lastamount;


    /**
     * The parameters come in the order name, unit, price, amount, quantity, last quantity, last
     * amount, so callers must pass amount before quantity.
     */
    public ReportSalesMan(String name, String unitname ,String price , String amount , String qnty ,
                          String lastqnty , String lastamount ) {
        this.name = name;
        this.unitname = unitname;
        this.price = price;
        this.qnty = qnty;
        this.amount = amount;
        this.lastqnty = lastqnty;
        this.lastamount = lastamount;

    }

    public String getName() {
        return this.name;
    }

    public String getUnitname() {
        return this.unitname;
    }

    public String getPrice() {
        return this.price;
    }

    public String getAmount() {return this.amount;}

    public String getQnty() {return this.qnty;}

    public String getLastqnty() { return this.lastqnty;}

    public String getLastamount() { return this.lastamount;}

}
