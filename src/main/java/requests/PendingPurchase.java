package requests;

import app.remote.message.BaseMessage;

/**
 * A signed purchase for the server to verify; kept until the server answers.
 */
public class PendingPurchase extends BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String purchaseData;
        public String signature;
        public String packageName;
    }
}
