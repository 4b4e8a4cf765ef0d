/*
 * Data holder of nine package-private int fields with no methods; ebmpweight is explicitly set to
 * zero.
 */
package game;

public class Enemycar {
	int ebx;
	int eby;
	int eprace;
	int eprintflg;
	int ebmpweight =0;

	int exd;
	int exu;
	int eyd;
	int eyu;
}
