/*
 * Wraps one Request; build returns that same instance without copying.
 */
package com.elrivia.oxygen.ble;

public class RequestBuilder {
    final Request request;

    RequestBuilder(Request request) {
        this.request = request;
    }

    public Request build() {
        return request;
    }
}
