/*
 * Declares the error payload for BaseResponse: an ErrorInfo holding a single message string.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

public class ErrorResponse extends BaseResponse<ErrorResponse.ErrorInfo> {
    public static class ErrorInfo {
        @JsonField("")
        public String message;
    }
}
