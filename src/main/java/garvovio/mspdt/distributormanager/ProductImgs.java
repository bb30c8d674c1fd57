/*
 * Immutable holder for a product code, an image string and an image name; the constructor sets all
 * three once, and they are only read through getters.
 */
package garvovio.mspdt.distributormanager;

public class ProductImgs {
    private final String product_code;
    private final String imgs;
    private final String imgname;

    public ProductImgs(String product_code, String imgs, String imgname) {
        this.product_code = product_code;
        this.imgs = imgs;
        this.imgname = imgname;
    }

    public String getImgname() {
        return imgname;
    }

    public String getImgs() {
        return imgs;
    }

    public String getProduct_code() {
        return product_code;
    }
}
