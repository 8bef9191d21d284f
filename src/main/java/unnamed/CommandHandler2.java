package unnamed;

public final class CommandHandler2 implements VersionVisitor {

   private static final String emptyText = "";
   private final CacheManager context;
   private final Channel2 channel;


   @Override
   public void onBlockUpdate(ActionType previous, ActionType next) {
      if(next != ActionType.TRY && next != ActionType.CHAR) {
         throw new UnsupportedOperationException(CaseInsensitiveName.xorDecode("") + next);
      }
   }

   @Override
   public void onChunkLoad(ChunkEvent event) {}

   @Override
   public void handle(Packet2 packet) {
      switch(packet.getType()) {
      case TRY:
         if(true) {
            this.channel.send(ActionType.TRY);
            if(packet.getCount() > 5) {
               NamedNode node = new NamedNode(SessionUtils.decodeString(""));
               this.channel.send(new ChatPacket(node));
               this.channel.flush(node);
            } else if(packet.getCount() < 5) {
               NamedNode node = new NamedNode(CaseInsensitiveName.xorDecode(""));
               this.channel.send(new ChatPacket(node));
               this.channel.flush(node);
            } else {
               this.channel.register(new LoginSession(this.context, this.channel));
            }

            return;
         }
      case CHAR:
         this.channel.send(ActionType.CHAR);
         this.channel.register(new ChannelListener(this.context, this.channel));
         return;
      default:
         throw new UnsupportedOperationException(SessionUtils.decodeString("") + packet.getType());
      }
   }

   @Override
   public void onChunkUnload() {}

   public CommandHandler2(CacheManager context, Channel2 channel) {
      this.context = context;
      this.channel = channel;
   }
}
