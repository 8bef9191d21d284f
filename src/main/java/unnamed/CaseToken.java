/*
 * A Token of kind TokenKind.THIS, named "caseToken", built from the given id and weight.
 */
package unnamed;

public final class CaseToken extends Token {

	public CaseToken(int id, int weight) {
		super(id, weight, TokenKind.THIS);
		this.withName("caseToken");
	}
}
