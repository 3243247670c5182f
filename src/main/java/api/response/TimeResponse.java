/*
 * Declares the time payload for BaseResponse: a single int time value.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

public class TimeResponse extends BaseResponse<TimeResponse.TimeInfo> {
    public static class TimeInfo {
        @JsonField("")
        public int time;
    }
}
