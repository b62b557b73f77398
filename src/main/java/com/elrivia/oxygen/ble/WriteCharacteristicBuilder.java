/*
 * Write-request builder whose setWriteOptions replaces the wrapped Request's options and returns
 * this for chaining.
 */
package com.elrivia.oxygen.ble;

public class WriteCharacteristicBuilder extends RequestBuilder {
    WriteCharacteristicBuilder(Request request) {
        super(request);
    }

    public WriteCharacteristicBuilder setWriteOptions(WriteOptions options) {
        request.options = options;
        return this;
    }
}
