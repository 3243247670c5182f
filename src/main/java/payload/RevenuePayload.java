package payload;

/**
 * A purchase or ad revenue: order, item, currency and amount, with up to four more values.
 */
public class RevenuePayload extends JsonPayload {
    public RevenuePayload(String orderId, String itemId, String itemName, String itemCategory, String currency,
                             double amount, String value1, String value2, String value3, String value4) {
        put("orderId", orderId);
        put("itemId", itemId);
        put("itemName", itemName);
        put("itemCategory", itemCategory);
        put("currency", currency);
        put("amount", amount);
        put("value1", value1);
        put("value2", value2);
        put("value3", value3);
        put("value4", value4);
    }
}
