package requests;

import app.remote.message.BaseResponse;

/**
 * Asks the server to verify a store order.
 */
public class OrderRequest extends BaseResponse {
    public Data data = new Data();

    public static class Data {
        public String orderId;
        public String packageName;
        public String purchaseToken;
        public String sku;
    }
}
