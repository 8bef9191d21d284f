package unnamed;

import java.io.IOException;

public final class StatEntry extends Packet {
	private int lastScore;
	private int score;
	private int rank;
	private String name;
	private int flags;
	private int statId;

	@Override
	public final void handle(final WorldListener handler) {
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
		name = buf.readString(TerrainGenerator$1.nameLimit);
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
		statId = stats.getStatId();
		lastScore = stats.lastScore;
		score = stats.score;
		rank = stats.rank;
		flags = stats.flags;
		name = stats.nameHolder.text;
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
		return String.format(
				AbstractComponent
						.decodeString(""),
				statId, name, lastScore, score, rank);
	}

	public final void accept(final PacketVisitor visitor) {
		visitor.visit(this);
	}
}
