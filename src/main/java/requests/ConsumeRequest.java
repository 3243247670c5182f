package requests;

import app.remote.message.BaseMessage;

/**
 * Tells the server that the game used up a purchased order.
 */
public class ConsumeRequest extends BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String orderId;
    }
}
