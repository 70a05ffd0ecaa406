/*
 * Holds this package's custom permission name as a string constant for code to refer to.
 */
package racing.car.csr;

public final class Manifest
{
	public static final class permission
	{
		public static final String	C2D_MESSAGE	= "racing.car.csr.permission.C2D_MESSAGE";
	}
}
