/*
 * Single-method callback that maps an argument of type F to a result of type T.
 */
package com.jalnetor.ball;

public interface ResultCallable<T, F> {
    T produce(F arg);
}
