/*
 * Declares an empty abstract class with no members of its own.
 */
package garvovio.mspdt.distributormanager;

public abstract class DistributorSupport {

}
