package app.protocol;

import app.remote.message.BaseMessage;

/**
 * A data request of the game: the API it calls, if any, and its data.
 */
public class DataMessage extends BaseMessage {
    public Integer apiId;
    public Object data;

    public DataMessage(Integer apiId, Object data) {
        this.apiId = apiId;
        this.data = data;
    }
}
