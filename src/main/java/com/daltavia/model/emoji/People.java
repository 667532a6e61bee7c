/*
 * Builds a fixed list of emoji strings once, when the class loads: each entry in DATA is an int
 * code point passed through getEmojiStringByUnicode, which turns it into a Java String. Callers
 * read the array directly, and its index order is the order in which the literals are written
 * below.
 */
package com.daltavia.model.emoji;

public class People {
  /**
   * Filled by the static initializer; final fixes only the array reference, so elements could
   * still be reassigned by any caller. Code points above 0xFFFF such as 0x1F604 become two-char
   * strings, while 0x26BD becomes a one-char string.
   */
  public static final String DATA[] = {
      getEmojiStringByUnicode(0x1F604),
      getEmojiStringByUnicode(0x1F603),
      getEmojiStringByUnicode(0x1F600),
      getEmojiStringByUnicode(0x1F60A),
      getEmojiStringByUnicode(0x1F609),
      getEmojiStringByUnicode(0x1F60D),
      getEmojiStringByUnicode(0x1F618),
      getEmojiStringByUnicode(0x1F61A),
      getEmojiStringByUnicode(0x1F617),
      getEmojiStringByUnicode(0x1F619),
      getEmojiStringByUnicode(0x1F61C),
      getEmojiStringByUnicode(0x1F61D),
      getEmojiStringByUnicode(0x1F61B),
      getEmojiStringByUnicode(0x1F633),
      getEmojiStringByUnicode(0x1F601),
      getEmojiStringByUnicode(0x1F614),
      getEmojiStringByUnicode(0x1F60C),
      getEmojiStringByUnicode(0x1F612),
      getEmojiStringByUnicode(0x1F61E),
      getEmojiStringByUnicode(0x1F623),
      getEmojiStringByUnicode(0x1F622),
      getEmojiStringByUnicode(0x1F602),
      getEmojiStringByUnicode(0x1F62D),
      getEmojiStringByUnicode(0x1F62A),
      getEmojiStringByUnicode(0x1F625),
      getEmojiStringByUnicode(0x1F630),
      getEmojiStringByUnicode(0x1F605),
      getEmojiStringByUnicode(0x1F613),
      getEmojiStringByUnicode(0x1F629),
      getEmojiStringByUnicode(0x1F62B),
      getEmojiStringByUnicode(0x1F628),
      getEmojiStringByUnicode(0x1F631),
      getEmojiStringByUnicode(0x1F620),
      getEmojiStringByUnicode(0x1F621),
      getEmojiStringByUnicode(0x1F624),
      getEmojiStringByUnicode(0x1F616),
      getEmojiStringByUnicode(0x1F606),
      getEmojiStringByUnicode(0x1F60B),
      getEmojiStringByUnicode(0x1F637),
      getEmojiStringByUnicode(0x1F60E),
      getEmojiStringByUnicode(0x1F634),
      getEmojiStringByUnicode(0x1F635),
      getEmojiStringByUnicode(0x1F632),
      getEmojiStringByUnicode(0x1F61F),
      getEmojiStringByUnicode(0x1F626),
      getEmojiStringByUnicode(0x1F627),
      getEmojiStringByUnicode(0x1F608),
      getEmojiStringByUnicode(0x1F62E),
      getEmojiStringByUnicode(0x1F62C),
      getEmojiStringByUnicode(0x1F610),
      getEmojiStringByUnicode(0x1F615),
      getEmojiStringByUnicode(0x1F62F),
      getEmojiStringByUnicode(0x1F636),
      getEmojiStringByUnicode(0x1F607),
      getEmojiStringByUnicode(0x1F60F),
      getEmojiStringByUnicode(0x1F611),
      getEmojiStringByUnicode(0x1F63A),
      getEmojiStringByUnicode(0x1F638),
      getEmojiStringByUnicode(0x1F63B),
      getEmojiStringByUnicode(0x1F63D),
      getEmojiStringByUnicode(0x1F63C),
      getEmojiStringByUnicode(0x1F640),
      getEmojiStringByUnicode(0x1F63F),
      getEmojiStringByUnicode(0x1F639),
      getEmojiStringByUnicode(0x1F63E),
      getEmojiStringByUnicode(0x1F44E),
      getEmojiStringByUnicode(0x1F44C),
      getEmojiStringByUnicode(0x1F44A),
      getEmojiStringByUnicode(0x1F44D),
      getEmojiStringByUnicode(0x1F37A),
      getEmojiStringByUnicode(0x1F349),
      getEmojiStringByUnicode(0xE528),
      getEmojiStringByUnicode(0xE34B),
      getEmojiStringByUnicode(0x26BD),
  };

  /**
   * Converts one code point to a String via Character.toChars, which yields a surrogate pair for
   * supplementary values and a single char otherwise.
   */
  private static String getEmojiStringByUnicode(int unicode) {
    // Example: 0x1F604 exceeds 0xFFFF, so toChars returns two chars and the string length is 2,
    // while 0xE528 lies below it and gives length 1. An invalid code point makes toChars throw
    // IllegalArgumentException, which would fail class initialization.
    return new String(Character.toChars(unicode));
  }
}
