/*
 * Holds a public int that starts at 1 and a public Android Bundle that starts as null; both can be
 * changed directly.
 */
package com.amap.api.col.tl3;

import android.os.Bundle;

public final class ej {
  public int a = 1;
  public Bundle xR = null;
}
