/*
 * Declares an abstract class with no members, so it carries no state or behavior.
 */
package garvovio.mspdt.distributormanager;

public abstract class EmptyBase {

}
