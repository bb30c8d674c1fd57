package garvovio.mspdt.distributormanager;

/**
 * Source of random session identifiers for the bank-card payment request. The save screen only
 * creates one; the request's identifier is a random UUID made beside it.
 */
public class SessionIdentifierGenerator {
}
