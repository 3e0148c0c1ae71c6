// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// sends messages into the local chat session (there is no service to deliver them to).
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;

public final class MessageService {
    private MessageService() {}

    /** Null is ignored. */
    public static void sendProductMessage(ProductDetail product) {
        if (product != null) Unicorn.addProductMessage(product);
    }
}
