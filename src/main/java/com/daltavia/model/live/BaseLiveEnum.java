/*
 * Maps an enum-like value to an int and back via deserialize.
 */
package com.daltavia.model.live;

public interface BaseLiveEnum<E> {
  int serialize();

  E deserialize(int value);
}
