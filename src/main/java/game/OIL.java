/*
 * Data holder of six package-private int fields and no methods.
 */
package game;

public class OIL {

	int obx;		//オイル
	int oprintflg;
	int oildx;
	int oildy;
	int oilux;
	int oiluy;
}
