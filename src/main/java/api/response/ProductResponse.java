/*
 * Declares the product list payload for BaseResponse: a ProductBody holding a status, a group name
 * and a list of ProductDetail entries.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

import java.util.List;

public class ProductResponse extends BaseResponse<ProductResponse.ProductBody> {
    public static class ProductBody {
        @JsonField("")
        public int status;
        @JsonField("")
        public List<ProductDetail> products;
        @JsonField("")
        public String groupName;
    }

    /**
     * ProductDetailResponse.ProductDetailCopy extends this class, so a field change here reaches
     * that payload too.
     */
    public static class ProductDetail {
        @JsonField("")
        public int id;
        @JsonField("")
        public String type;
        @JsonField("")
        public String brand;
        @JsonField("")
        public String title;
        @JsonField("")
        public String description;
        @JsonField("")
        public String imageUrl;
        @JsonField("")
        public String currency;
        /**
         * Price and discount are floats, so arithmetic on them carries binary rounding error.
         */
        @JsonField("")
        public float price;
        @JsonField("")
        public float discount;
        @JsonField("")
        public int stock;
    }
}
