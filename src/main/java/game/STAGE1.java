/*
 * Empty class with no fields, constructors or methods.
 */
package game;

public class STAGE1 {
}
