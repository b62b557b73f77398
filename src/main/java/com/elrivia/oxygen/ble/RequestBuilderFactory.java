/*
 * Creates builders for the two request kinds: a write that starts with default WriteOptions, or a
 * notification switch whose Request has a null value plus the enable flag.
 */
package com.elrivia.oxygen.ble;

import java.util.UUID;

public class RequestBuilderFactory {
    public WriteCharacteristicBuilder getWriteCharacteristicBuilder(UUID service, UUID characteristic, byte[] value) {
        return new WriteCharacteristicBuilder(new Request(service, characteristic, value, false))
                .setWriteOptions(new WriteOptions.Builder().build());
    }

    public RequestBuilder getSetNotificationBuilder(UUID service, UUID characteristic, boolean enable) {
        return new RequestBuilder(new Request(service, characteristic, null, enable));
    }
}
