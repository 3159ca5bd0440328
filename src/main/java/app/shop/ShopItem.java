/*
 * One shop entry: a description, six int image ids (one per chess piece kind), the billing sku id,
 * a price string, the Function0 run when the entry is clicked, and an index. price starts empty
 * and, like function, can be reassigned. equals and hashCode cover every field, mutable ones
 * included, so changing price or function changes the hash, and an item placed in a hash-based
 * collection before the change will no longer be found after it.
 */
package app.shop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ShopItem {

    public final String description;
    public final int pawnImage;
    public final int rookImage;
    public final int knightImage;
    public final int bishopImage;
    public final int queenImage;
    public final int kingImage;
    public final String skuId;
    /**
     * Starts as ""; it takes part in equals, hashCode and toString.
     */
    public String price;
    /**
     * Read by ShopItemClickListener at click time, so reassigning it changes what the next click
     * runs.
     */
    public Function0 function;
    /**
     * Not the list position: ShopViewModel's first item has index 9 and its third has index 1.
     */
    public final int index;

    public ShopItem(String description, int pawnImage, int rookImage, int knightImage, int bishopImage, int queenImage, int kingImage, String skuId, Function0 function, int index) {
        super();
        // Only function is null-checked; hashCode also needs description, skuId and price to be
        // non-null because it calls hashCode on each.
        Intrinsics.checkNotNullParameter(function, "function");
        this.description = description;
        this.pawnImage = pawnImage;
        this.rookImage = rookImage;
        this.knightImage = knightImage;
        this.bishopImage = bishopImage;
        this.queenImage = queenImage;
        this.kingImage = kingImage;
        this.skuId = skuId;
        this.price = "";
        this.function = function;
        this.index = index;
    }

    @Override
    public final String toString() {
        return "ShopItem(description=" + this.description + ", pawnImage=" + this.pawnImage + ", rookImage=" + this.rookImage + ", knightImage=" + this.knightImage + ", bishopImage=" + this.bishopImage + ", queenImage=" + this.queenImage + ", kingImage=" + this.kingImage + ", skuId=" + this.skuId + ", price=" + this.price + ", function=" + this.function + ", index=" + this.index + ')';
    }

    @Override
    public final int hashCode() {
        // Folds each field into the running result as result*31 + field, starting from
        // description's hash; int overflow simply wraps.
        int result = (((((((((this.description.hashCode() * 31 + this.pawnImage) * 31 + this.rookImage) * 31 + this.knightImage) * 31 + this.bishopImage) * 31 + this.queenImage) * 31 + this.kingImage) * 31 + this.skuId.hashCode()) * 31 + this.price.hashCode()) * 31 + this.function.hashCode()) * 31 + this.index;
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShopItem)) {
            return false;
        } else {
            ShopItem item = (ShopItem) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
            if (!Intrinsics.areEqual(this.description, item.description)) {
                return false;
            } else if (this.pawnImage != item.pawnImage) {
                return false;
            } else if (this.rookImage != item.rookImage) {
                return false;
            } else if (this.knightImage != item.knightImage) {
                return false;
            } else if (this.bishopImage != item.bishopImage) {
                return false;
            } else if (this.queenImage != item.queenImage) {
                return false;
            } else if (this.kingImage != item.kingImage) {
                return false;
            } else if (!Intrinsics.areEqual(this.skuId, item.skuId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.price, item.price)) {
                return false;
            } else {
                // Two items match here only if their function fields are equal, which holds when
                // both hold the same shared ShopAction constant.
                return Intrinsics.areEqual(this.function, item.function) && this.index == item.index;
            }
        }
    }
}
