/*
 * Public mutable offer id with the points it is worth.
 */
package app.data;

public class OfferData {
    public String offerId;
    public int points;
}
