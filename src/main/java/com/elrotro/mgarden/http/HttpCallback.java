/*
 * Adds nothing to OkHttp's Callback and only gives the app its own type.
 */
package com.elrotro.mgarden.http;

import okhttp3.Callback;

public interface HttpCallback extends Callback {
}
