// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// the content of a chat message that is not plain text.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
