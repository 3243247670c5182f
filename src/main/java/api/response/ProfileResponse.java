/*
 * Declares the profile payload for BaseResponse: a ProfileEnvelope with a ProfileSummary and a
 * cursor string. The summary nests a Rating, an OptionSet of two OptionEntry lists, a map from
 * keys to Stats and a two-level string map. ItemsResponse also uses Stats, and AppUpdateResponse
 * also uses ProfileSummary.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

import java.util.List;
import java.util.Map;

public class ProfileResponse extends BaseResponse<ProfileResponse.ProfileEnvelope> {
    public static class ProfileEnvelope {
        @JsonField("")
        public ProfileSummary summary = null;
        @JsonField("")
        public String cursor = null;
    }

    public class ProfileSummary {
        @JsonField("")
        public Rating rating;
        @JsonField("")
        public OptionSet optionSet;

        @JsonField("")
        public Map<String, ProfileResponse.Stats> statsByKey;

        /**
         * Null until assigned, so readers must check it before indexing the outer map.
         */
        @JsonField("")
        public Map<String, Map<String, String>> extras = null;
    }

    public static class OptionSet {
        @JsonField("")
        public List<OptionEntry> primaryOptions;
        @JsonField("")
        public List<OptionEntry> secondaryOptions;
    }

    public static class OptionEntry {
        @JsonField("")
        public String optionKey;
        @JsonField("")
        public String name;
    }

    public class Rating {
        @JsonField("")
        public float score;
    }

    public class Stats {
        @JsonField("")
        public int points;
        @JsonField("")
        public long expireTime;
    }
}
