package garvovio.mspdt.distributormanager;

/**
 * One page of the product image slideshow: the image file path and the caption shown under it.
 */
public class ProductSlideItemsModelClass {

    private final String featured_image;
    private final String the_caption_Title;

    public ProductSlideItemsModelClass(String featured_image, String the_caption_Title) {
        this.featured_image = featured_image;
        this.the_caption_Title = the_caption_Title;
    }

    public String getFeatured_image() {
        return featured_image;
    }

    public String getThe_caption_Title() {
        return the_caption_Title;
    }
}
