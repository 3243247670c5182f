package app.billing;

/**
 * The billing settings an app may keep in {@link AppState#config}; none are read yet.
 */
public class BillingConfig {
}
