package unnamed;

public final class MessageListener implements WorldListener {
   private MessageHandler handler;
   private Player2 world;
   private Cursor cursor;
   private static final String EMPTY_TEXT = "";

   @Override
   public Cursor getBlockEntity(Player2 blockPos) {
      return this.cursor;
   }

   @Override
   public void setBlockEntity(Cursor entity) {
      this.cursor = entity;
   }

   @Override
   public void setBlockPosition(Player2 blockPos) {
   }

   @Override
   public void setChunkSection(ChunkSection chunkSection) {
   }

   @Override
   public void onStackChanged(ItemStack itemStack) {
   }

   @Override
   public Player2 getBlockPosition() {
      return this.world;
   }

   public MessageListener(Player2 blockPosIn) {
      this.world = blockPosIn;
      this.handler = new MessageHandler(blockPosIn, this);
   }
}
