// Stand-in for the Facebook SDK's FacebookCallback: the real SDK isn't served whole.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
