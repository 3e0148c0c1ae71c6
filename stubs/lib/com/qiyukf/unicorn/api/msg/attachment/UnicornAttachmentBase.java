// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// base of the app's own message contents, built from the message JSON.
package com.qiyukf.unicorn.api.msg.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class UnicornAttachmentBase implements MsgAttachment, Serializable {
    private final String content;

    public UnicornAttachmentBase(String content) { this.content = content; }

    public String getContent() { return content; }
}
