/*
 * A Token of kind NEW with the given id and weight, named scalingCounter.
 */
package unnamed;

public final class ScalingCounter extends Token {

	public ScalingCounter(int id, int weight) {
		super(id, weight, TokenKind.NEW);
		this.withName("scalingCounter");
	}
}
