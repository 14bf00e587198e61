// Stand-in for the store's billing service, which can't be had here: no purchase is ever paid.
package billing;

public class BillingService {
    /** Buys the product and tells whether it was paid. */
    public boolean buy(String product) {
        return false;
    }
}
