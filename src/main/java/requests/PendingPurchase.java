package requests;

import app.remote.message.BaseResponse;

/**
 * A signed purchase for the server to verify; kept until the server answers.
 */
public class PendingPurchase extends BaseResponse {
    public Data data = new Data();

    public static class Data {
        public String purchaseData;
        public String signature;
        public String packageName;
    }
}
