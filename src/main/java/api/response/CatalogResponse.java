/*
 * Declares the catalog payload for BaseResponse, a CatalogBody wrapping a CatalogFilter.
 * CatalogFilter.merge folds a newer filter into this one and uses sentinel defaults to tell which
 * fields were supplied. CatalogEntry defines identity by id and checks expiry against the time
 * from ServerTimeSync.
 */
package api.response;

import app.remote.ServerTimeSync;

import android.text.TextUtils;

import net.BaseResponse;

import json.JsonField;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

public class CatalogResponse extends BaseResponse<CatalogResponse.CatalogBody> {

    public class CatalogBody {
        @JsonField("")
        public CatalogFilter filterSet;
    }

    public static class CatalogFilter {
        @JsonField("")
        public List<CatalogEntry> entries;
        @JsonField("")
        public String sortKey;
        @JsonField("")
        public boolean hasMore;

        /**
         * Integer.MIN_VALUE marks an unset offset, and merge never copies that value.
         */
        @JsonField("")
        public int offset = Integer.MIN_VALUE;
        @JsonField("")
        public float minScore = 0;
        /**
         * A negative timeout means unset; merge copies any remote value of zero or above, so a
         * remote 0 replaces a local -1.
         */
        @JsonField("")
        public float timeout = -1;

        // Takes over the values of remote that differ from their defaults;
        // hasMore is read from root when it is given.
        public void merge(CatalogFilter remote, JSONObject root) {
            if (remote.entries != null)
                entries = remote.entries;
            if (remote.offset != Integer.MIN_VALUE)
                offset = remote.offset;
            if (remote.minScore != 0)
                minScore = remote.minScore;

            // Given a root, hasMore follows its boolean whether true or false; on JSONException
            // the trace is printed and hasMore is kept.
            if (root != null) {
                try {
                    boolean mergedHasMore =
                            root.getBoolean(StringDecoder.decode(new byte[]{}, ""));
                    if (mergedHasMore != hasMore)
                        hasMore = mergedHasMore;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a root, hasMore can only change from false to true: a local true stays
                // true even when remote is false.
                if (!hasMore && remote.hasMore != hasMore) {
                    hasMore = remote.hasMore;
                }
            }
            if (remote.timeout >= 0)
                timeout = remote.timeout;
        }
    }

    public class CatalogEntry {
        @JsonField("")
        public String id;
        @JsonField("")
        public int ttlSeconds;
        @JsonField("")
        public String name;
        @JsonField("")
        public String cacheKey;
        @JsonField("")
        public int count;

        /**
         * Entries are equal when their ids are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CatalogEntry entry = (CatalogEntry) o;
            return TextUtils.equals(entry.id, id);
        }

        @Override
        public int hashCode() {
            // Null ids hash to 0, which matches equals, where two null ids count as equal.
            return id != null ? id.hashCode() : 0;
        }

        // Zero means no expiry; otherwise the value is an expiry time in seconds.
        public boolean isValid() {
            if (ttlSeconds == 0)
                return true;
            // For example, ttlSeconds 100 becomes 100000 ms, so the entry is valid only while the
            // server time in milliseconds is below that.
            return ttlSeconds * 1000L > ServerTimeSync.getInstance().getServerTimeMillis();
        }
    }
}
