// Stand-in for the Facebook SDK's HttpMethod: the real SDK isn't served whole.
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
