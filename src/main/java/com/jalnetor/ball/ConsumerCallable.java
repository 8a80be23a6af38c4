/*
 * Callback that receives one value of type V and returns nothing.
 */
package com.jalnetor.ball;

public interface ConsumerCallable<V> {
    void consume(V v);
}
