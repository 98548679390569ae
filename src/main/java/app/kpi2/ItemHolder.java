/*
 * Mutable holder exposing one raw list that callers fill and read directly.
 */
package app.kpi2;

import java.util.ArrayList;

public final class ItemHolder
{
  public ArrayList items = new ArrayList();
}
