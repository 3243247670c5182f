/*
 * Declares the items payload for BaseResponse: an ItemsBody with a status and a list of ItemGroup
 * entries. Each group carries an id, a ProfileResponse.Stats object and a list of Label entries,
 * and each Label holds only strings.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

import java.util.List;

public class ItemsResponse extends BaseResponse<ItemsResponse.ItemsBody> {
    public static class ItemsBody {
        @JsonField("")
        public int status;
        @JsonField("")
        public List<ItemGroup> groups;
    }

    public static class ItemGroup {
        @JsonField("")
        public int id;
        @JsonField("")
        public ProfileResponse.Stats stats;
        @JsonField("")
        public List<Label> labels;
    }

    public static class Label {
        @JsonField("")
        public String labelCode;
        @JsonField("")
        public String name;
        @JsonField("")
        public String labelText;
    }
}
