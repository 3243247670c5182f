package requests;

import app.remote.message.BaseResponse;

/**
 * Tells the server that the game used up a purchased order.
 */
public class ConsumeRequest extends BaseResponse {
    public Data data = new Data();

    public static class Data {
        public String orderId;
    }
}
