package unnamed;

public final class MessageListener implements WorldListener {
   private MessageHandler handler;
   private PlayerEntity3 world;
   private Cursor cursor;
   private static final String EMPTY_TEXT = "";

   @Override
   public Cursor getBlockEntity(PlayerEntity3 blockPos) {
      return this.cursor;
   }

   @Override
   public void setBlockEntity(Cursor entity) {
      this.cursor = entity;
   }

   @Override
   public void setBlockPosition(PlayerEntity3 blockPos) {
   }

   @Override
   public void setChunkSection(ChunkSection chunkSection) {
   }

   @Override
   public void onStackChanged(ItemStack4 itemStack) {
   }

   @Override
   public PlayerEntity3 getBlockPosition() {
      return this.world;
   }

   public MessageListener(PlayerEntity3 blockPosIn) {
      this.world = blockPosIn;
      this.handler = new MessageHandler(blockPosIn, this);
   }
}
