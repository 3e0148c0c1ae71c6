// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// a product to send into the chat, built with ProductDetail.Builder; toJson() gives the JSON a CustomProductParser reads.
package com.qiyukf.unicorn.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {
    private String title, picture, url, note, tagString, ext;
    private int show;

    public String getTitle() { return title; }
    public String getPicture() { return picture; }
    public String getUrl() { return url; }
    public String getNote() { return note; }
    public String getTagString() { return tagString; }
    public String getExt() { return ext; }
    public int getShow() { return show; }

    /** Keys: title, imgUrl, sharingUrl, note, tagString, ext, show. */
    public String toJson() {
        try {
            return new JSONObject().put("title", title).put("imgUrl", picture).put("sharingUrl", url).put("note", note)
                    .put("tagString", tagString).put("ext", ext).put("show", show).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder setTitle(String title) { d.title = title; return this; }
        public Builder setPicture(String picture) { d.picture = picture; return this; }
        public Builder setUrl(String url) { d.url = url; return this; }
        public Builder setNote(String note) { d.note = note; return this; }
        public Builder setTagString(String tagString) { d.tagString = tagString; return this; }
        public Builder setExt(String ext) { d.ext = ext; return this; }
        public Builder setShow(int show) { d.show = show; return this; }
        public ProductDetail build() { return d; }
    }
}
