package requests;

import app.remote.message.BaseMessage;

/**
 * Asks the server to verify a store order.
 */
public class OrderRequest extends BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String orderId;
        public String packageName;
        public String purchaseToken;
        public String sku;
    }
}
