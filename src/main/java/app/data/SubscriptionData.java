/*
 * Public mutable offer id, its url and the points it is worth.
 */
package app.data;

public class SubscriptionData {
    public String offerId;
    public String url;
    public int points;
}
