/*
 * Declares the shipment payload: a status plus a CatalogResponse.CatalogEntry, which brings that
 * class's id-based equality and expiry check.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

public class ShipmentResponse extends BaseResponse<ShipmentResponse.ShipmentInfo> {
    public static class ShipmentInfo {
        @JsonField("")
        public CatalogResponse.CatalogEntry shipment;
        @JsonField("")
        public int status;
    }
}
