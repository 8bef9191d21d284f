/*
 * A Token of kind NEW named thisToken, with the given id and weight.
 */
package unnamed;

public final class ThisToken extends Token {

	public ThisToken(int id, int weight) {
		super(id, weight, TokenKind.NEW);
		this.withName("thisToken");
	}
}
