/*
 * Three xml resource identifiers with type byte 0x12 and entry indices 0 through 2.
 */
package com.brisario.smartapartment;

public final class R$xml {
  public static final int file_paths = 0x7f120000;
  public static final int permission_file_paths = 0x7f120001;
  public static final int qr_file_paths = 0x7f120002;
}
