// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// options given to Unicorn.init.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.msg.attachment.CustomProductParser;

public class YSFOptions {
    /** When set, sent products are shown as what this parser makes of ProductDetail.toJson(). */
    public CustomProductParser customProductParser;
}
