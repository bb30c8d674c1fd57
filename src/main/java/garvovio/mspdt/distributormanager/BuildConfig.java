package garvovio.mspdt.distributormanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "garvovio.mspdt.distributormanager";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2035;
  public static final String VERSION_NAME = "8.0";
}
