package unnamed;

public interface ChunkVisitor {
   void visit(Mob var1);
}
