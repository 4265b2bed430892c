/*
 * Holds one raw resource identifier, qrcode, at type byte 0x0e.
 */
package com.brisario.smartapartment;

public final class R$raw {
  public static final int qrcode = 0x7f0e0000;
}
