/*
 * Declares the user payload for BaseResponse: a UserInfo with level, type, status and nickname
 * fields.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

public class UserResponse extends BaseResponse<UserResponse.UserInfo> {
    public static class UserInfo {
        @JsonField("")
        public int level;
        @JsonField("")
        public String type;
        @JsonField("")
        public int status;
        @JsonField("")
        public String nickname;
    }
}
