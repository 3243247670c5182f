/*
 * Declares the cart payload for BaseResponse: a CartBody holding a list of CartItem entries, each
 * pairing an id with a quantity.
 */
package api.response;

import net.BaseResponse;

import json.JsonField;

import java.util.List;

public class CartResponse extends BaseResponse<CartResponse.CartBody> {
    public static class CartBody {
        @JsonField("")
        public List<CartItem> cartItems;
    }

    public static class CartItem {
        @JsonField("")
        public int id;
        @JsonField("")
        public int quantity;
    }
}
