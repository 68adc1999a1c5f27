/*
 * Stand-in for org.eclipse.jface.util.Assert, which GEF 3.2 calls and which JFace no longer has.
 * It hands each check on to org.eclipse.core.runtime.Assert. In the IDE it is a fragment of the
 * org.eclipse.jface bundle (META-INF/MANIFEST.MF beside it), so GEF finds it there.
 */
package org.eclipse.jface.util;

public final class Assert {

  private Assert() {
  }

  public static void isNotNull(Object object) {

    org.eclipse.core.runtime.Assert.isNotNull(object);
  }

  public static void isNotNull(Object object, String message) {

    org.eclipse.core.runtime.Assert.isNotNull(object, message);
  }

  public static boolean isTrue(boolean expression) {

    return org.eclipse.core.runtime.Assert.isTrue(expression);
  }

  public static boolean isTrue(boolean expression, String message) {

    return org.eclipse.core.runtime.Assert.isTrue(expression, message);
  }
}
