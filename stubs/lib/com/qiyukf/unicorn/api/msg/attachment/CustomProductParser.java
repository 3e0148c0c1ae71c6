// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// turns the JSON of a sent product into the app's own message content.
package com.qiyukf.unicorn.api.msg.attachment;

public interface CustomProductParser {
    UnicornAttachmentBase parseCustomProduct(String json);
}
