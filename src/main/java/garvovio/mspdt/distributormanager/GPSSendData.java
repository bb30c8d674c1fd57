/*
 * Declares an empty class with no fields or methods.
 */
package garvovio.mspdt.distributormanager;

public class GPSSendData {
}
