/*
 * A packet carrying an id, a name and four integers, filled either from a TerrainGenerator's
 * entity id, x, y, z, direction and layout title or by reading from the stream. write and read use
 * the same order, var-int id, string name, then lastScore, score, rank and flags as plain ints, so
 * the two must change together. Handling dispatches the packet to a visitor.
 */
package unnamed;

import java.io.IOException;

public final class StatEntry extends Packet {
	private int lastScore;
	private int score;
	private int rank;
	private String name;
	private int flags;
	private int statId;
	// longest painting title read from the wire
	private static final int TITLE_LIMIT = 64;

	@Override
	public final void handle(final WorldListener handler) {
		// The handler is cast to PacketVisitor, so one that does not implement it fails with
		// ClassCastException.
		accept((PacketVisitor) handler);
	}

	@Override
	public final void write(final ForwardingByteBuf output)
			throws IOException {
		output.writeVarInt(statId);
		output.writeString(name);
		output.writeInt(lastScore);
		output.writeInt(score);
		output.writeInt(rank);
		output.writeInt(flags);
	}

	@Override
	public final void read(final ForwardingByteBuf buf) throws IOException {
		statId = buf.readVarInt();
		name = buf.readString(TITLE_LIMIT);
		lastScore = buf.readInt();
		score = buf.readInt();
		rank = buf.readInt();
		flags = buf.readInt();
	}

	public final int getStatId() {
		return statId;
	}

	public StatEntry() {
	}

	public StatEntry(final TerrainGenerator stats) {
		statId = stats.getEntityId();
		lastScore = stats.x;
		score = stats.y;
		rank = stats.z;
		flags = stats.direction;
		// A missing layout becomes an empty name, so write never gets a null string.
		name = stats.layout == null ? "" : stats.layout.title;
	}

	public final int getLastScore() {
		return lastScore;
	}

	public final int getScore() {
		return score;
	}

	public final int getRank() {
		return rank;
	}

	public final String getName() {
		return name;
	}

	public final int getFlags() {
		return flags;
	}

	public final String getTitle() {
		// Fills the decoded pattern with the id, name, lastScore, score and rank.
		return String.format(
				AbstractComponent
						.decodeString(""),
				statId, name, lastScore, score, rank);
	}

	public final void accept(final PacketVisitor visitor) {
		visitor.visit(this);
	}
}
