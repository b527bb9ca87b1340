/*
 * Holds one public static array of six int values, filled once when the class initializes.
 */
package app.theme;

public final class ThemeAttrs {
   public static final int[] ThemeAttrs;

   static {
      ThemeAttrs = new int[]{2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614};
   }
}
