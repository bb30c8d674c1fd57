/*
 * Immutable record for one customer's pending images. It holds strings for the customer code and
 * name, an image field, a treasurer code, a show flag, and the image count and size that the send
 * list displays.
 */
package garvovio.mspdt.distributormanager;

public class NewImgCustomerSend {

        private final String code;
        private final String imgs;
        private final String treasurer_code;
        private final String isShow;
        private final String custname;
    /**
     * Count and size are kept as strings and shown as given; the adapter appends " MB" after size.
     */
    private final String count;
    private final String size;

        public String getCode() {
                return code;
        }
        public String getImgs() {
                return imgs;
        }
        public String getTreasurer_code() {
                return treasurer_code;
        }
        public String getIsShow() {
                return isShow;
        }
        public String getCustname() {
                return custname;
        }

    public String getCount() {
        return count;
    }

    public String getSize() {
        return size;
    }

    public NewImgCustomerSend(String code, String imgs, String treasurer_code, String isShow, String custname, String count, String size) {
                this.code = code;
                this.imgs = imgs;
                this.treasurer_code = treasurer_code;
                this.isShow = isShow;
                this.custname = custname;
        this.count = count;
        this.size = size;
        }


}
