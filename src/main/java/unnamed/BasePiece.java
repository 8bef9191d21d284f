package unnamed;

public abstract class BasePiece extends PieceCollection {
    protected BasePiece() {
    }

    protected BasePiece(int level) {
        super(level);
    }
}
