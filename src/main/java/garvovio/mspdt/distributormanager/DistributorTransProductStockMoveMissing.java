package garvovio.mspdt.distributormanager;

/**
 * A product offered in the missing-products check list. The name is fixed; the selection is
 * changed by the list row's click.
 */
public class DistributorTransProductStockMoveMissing {

    private final String productname;
    private boolean selected;

    public DistributorTransProductStockMoveMissing(String productname, boolean selected) {
        this.productname = productname;
        this.selected = selected;
    }

    public String getProductname() {
        return productname;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
