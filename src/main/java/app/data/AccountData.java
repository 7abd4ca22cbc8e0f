/*
 * Public mutable pair: an account token and its point balance.
 */
package app.data;

public class AccountData {
    public String token;
    public int points;
}
