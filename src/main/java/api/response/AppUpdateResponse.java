/*
 * Declares the response body that BaseResponse is parameterised with: a MediaItem whose public
 * fields are bound to JSON keys through JsonField annotations. MediaItem holds links, counters,
 * dimensions and flags. It also nests an UpdateInfo, a PackageFile, a
 * ProfileResponse.ProfileSummary and a CatalogResponse.CatalogFilter, so its shape depends on
 * those classes too. None of the classes has any logic, so their values come only from whatever
 * fills the fields.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

public class AppUpdateResponse extends BaseResponse<AppUpdateResponse.MediaItem> {

    public static class MediaItem {
        @JsonField("")
        public String remoteUrl;

        @JsonField("")
        public String uid;

        /**
         * Nested object that has the PackageFile shape declared below.
         */
        @JsonField("")
        public PackageFile sizeInfo;
        @JsonField("")
        public String shareUrl;
        @JsonField("")
        public String tag;
        @JsonField("")
        public String sourceUrl;
        @JsonField("")
        public String lang;
        @JsonField("")
        public int duration;
        @JsonField("")
        public String thumbnailUrl;
        @JsonField("")
        public String coverUrl;
        @JsonField("")
        public boolean premium;
        @JsonField("")
        public int likes;
        @JsonField("")
        public int shares;
        @JsonField("")
        public int flags;
        @JsonField("")
        public UpdateInfo updateInfo;

        @JsonField("")
        public int width;
        @JsonField("")
        public int height;

        /**
         * These three fields are typed as Object, so they carry no declared structure and any
         * reader must check the runtime type before use.
         */
        @JsonField("")
        public Object extraA;
        @JsonField("")
        public Object extraB;
        @JsonField("")
        public Object extraC;

        @JsonField("")
        public ProfileResponse.ProfileSummary summaryRef;

        @JsonField("")
        public String region;
        @JsonField("")
        public String channel;
        @JsonField("")
        public float ratio;
        /**
         * Null until a value is assigned, so readers must handle a missing filter.
         */
        @JsonField("")
        public CatalogResponse.CatalogFilter filter = null;

        @JsonField("")
        public int pageIndex;

        @JsonField("")
        public String parentKey = null;
    }

    public static class UpdateInfo {
        @JsonField("")
        public boolean forceUpdate;
        @JsonField("")
        public boolean silentInstall;
        @JsonField("")
        public String changelog;
        @JsonField("")
        public String downloadPath;
        @JsonField("")
        public boolean enabled;
        @JsonField("")
        public String md5;
        @JsonField("")
        public String url;

        @JsonField("")
        public String ver;
    }

    public static class PackageFile {
        @JsonField("")
        public int fileVersionCode;
        @JsonField("")
        public String fileName;
        @JsonField("")
        public String zip;
        @JsonField("")
        public int fileSize;
    }
}
