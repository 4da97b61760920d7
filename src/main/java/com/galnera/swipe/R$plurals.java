package com.galnera.swipe;

/**
 * Holds quantity-string ids, read with getQuantityString and a count.
 */
public final class R$plurals {
  /**
     * QuantityString of content description for badges with a number of items.
     */
  public static final int mtrl_badge_content_description=0x7f100000;

  private R$plurals() {}
}
