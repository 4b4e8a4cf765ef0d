/*
 * Data holder of seven package-private int fields and no methods, each defaulting to zero.
 */
package game;

public class adEnemy {
	int ebx;
	int esyflg;
	int eprintflg;
	int addx;
	int adux;
	int eby;
	int enemyatkflg;
}
