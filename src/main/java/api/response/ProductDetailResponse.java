/*
 * Uses every field of ProductResponse.ProductDetail as the payload type and adds nothing.
 */
package api.response;

import net.BaseResponse;

public class ProductDetailResponse extends BaseResponse<ProductDetailResponse.ProductDetailCopy> {
    public static class ProductDetailCopy extends ProductResponse.ProductDetail {
    }
}
