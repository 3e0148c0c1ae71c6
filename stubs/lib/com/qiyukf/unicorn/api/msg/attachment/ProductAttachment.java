// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// a product card message as the SDK itself shows it (used when no CustomProductParser is set).
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.api.ProductDetail;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductAttachment implements MsgAttachment {
    private final ProductDetail detail;

    public ProductAttachment(ProductDetail detail) { this.detail = detail; }

    public ProductDetail getDetail() { return detail; }

    /** The tag string as a JSON array (one tag when it is not an array). */
    public JSONArray getTags() {
        String tags = detail.getTagString();
        try {
            return tags != null && tags.startsWith("[") ? new JSONArray(tags) : new JSONArray().put(tags == null ? "" : tags);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
