/*
 * Handles the first packet of a connection and picks the next state and listener from its type. A
 * login request whose count is exactly 5 moves to login and hands the channel to a LoginSession. A
 * count above or below 5 gets a message packet and then a close carrying that same node. A status
 * request moves to status with a ChannelListener. State changes to anything other than login or
 * status are refused with an exception.
 */
package unnamed;

public final class CommandHandler2 implements VersionVisitor {

   private static final String emptyText = "";
   private final CacheManager context;
   private final NetworkConnection channel;


   @Override
   public void onStateChange(ActionType previous, ActionType next) {
      // Only login and status are valid targets from here; any other state throws, with the state
      // appended to the message.
      if(next != ActionType.LOGIN && next != ActionType.STATUS) {
         throw new UnsupportedOperationException(CaseInsensitiveName.xorDecode("") + next);
      }
   }

   @Override
   public void onDisconnect(TextComponent event) {}

   @Override
   public void handle(Packet2 packet) {
      switch(packet.getType()) {
      case LOGIN:
         if(true) {
            // The state switches before any reply, so the rejection message and close for a wrong
            // count are also sent in login state.
            this.channel.setConnectionState(ActionType.LOGIN);
            // Counts above and below 5 build their messages from different decoders, but both send
            // then close with the same node.
            if(packet.getCount() > 5) {
               NamedNode node = new NamedNode(SessionUtils.decodeString(""));
               this.channel.send(new ChatPacket(node));
               this.channel.close(node);
            } else if(packet.getCount() < 5) {
               NamedNode node = new NamedNode(CaseInsensitiveName.xorDecode(""));
               this.channel.send(new ChatPacket(node));
               this.channel.close(node);
            } else {
               this.channel.setPacketListener(new LoginSession(this.context, this.channel));
            }

            return;
         }
      case STATUS:
         this.channel.setConnectionState(ActionType.STATUS);
         this.channel.setPacketListener(new ChannelListener(this.context, this.channel));
         return;
      // Any other packet type throws, with the type appended to the message.
      default:
         throw new UnsupportedOperationException(SessionUtils.decodeString("") + packet.getType());
      }
   }

   @Override
   public void onTick() {}

   public CommandHandler2(CacheManager context, NetworkConnection channel) {
      this.context = context;
      this.channel = channel;
   }
}
