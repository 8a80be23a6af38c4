/*
 * Callback with no arguments and no result, usable as a lambda.
 */
package com.jalnetor.ball;

public interface Callable {
    void call();
}
