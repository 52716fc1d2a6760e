/*
 * Exposes the package's custom C2D_MESSAGE permission string as a compile-time constant.
 */
package jp.norvavex.haniwa;

public final class Manifest {
	  public static final class permission {
	    public static final String C2D_MESSAGE = "jp.norvavex.haniwa.permission.C2D_MESSAGE";
	  }
	}
