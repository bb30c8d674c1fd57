/*
 * Holds one map marker's data: a label, an icon resource name, a latitude and longitude, and two
 * codes. The code and master code are set only through the constructor; the other four fields also
 * have setters.
 */
package garvovio.mspdt.distributormanager;

public class MyMarker {

    private Double mLatitude;
    private Double mLongitude;
    private String mLabel;
    private String mIcon;
    private  String mCode;
    private String mMasterCode;
    /**
     * Latitude comes before longitude, and both are Double, so swapping them still compiles. Null
     * values are stored as given.
     */
    public MyMarker(String label, String iconResName, Double latitude, Double longitude, String mCode, String mMasterCode) {
        mLabel = label;
        mLatitude = latitude;
        mLongitude = longitude;
        mIcon = iconResName;
        this.mCode=mCode;
        this.mMasterCode = mMasterCode;    }

    public String getmCode(){return  mCode;}
    public String getmIcon() {return mIcon;}
    public String getmLabel() {return mLabel;}
    public Double getmLatitude() {return mLatitude;}
    public Double getmLongitude() {return mLongitude;}
    public String getmMasterCode() {return mMasterCode;}
    public void setmIcon(String mIcon) {this.mIcon = mIcon;}
    public void setmLabel(String mLabel) {this.mLabel = mLabel;}
    public void setmLatitude(Double mLatitude) {this.mLatitude = mLatitude;}
    public void setmLongitude(Double mLongitude) {this.mLongitude = mLongitude;}

}
