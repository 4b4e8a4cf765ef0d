/*
 * Data holder of four package-private int fields and no methods.
 */
package game;

public class manhole {

	int mbx;		//マンホール
	int mprintflg;
	int mandx;
	int manux;
}
