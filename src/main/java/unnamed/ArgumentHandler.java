/*
 * Reports packet statistics from Channel2.instance as NamedNode children added to a TreeContainer.
 * A PlayerEntity3 target only ever gets one fixed message. For other targets, a first argument
 * longer than one character is compared in order against decoded keywords, and the first match
 * picks the report: a most-received or most-sent packet, an entry looked up by number, or a packet
 * count. An unmatched keyword is echoed back, and a missing or one-character argument yields a
 * summary of the received and sent byte counts.
 */
package unnamed;

public final class ArgumentHandler extends CommandArgs {
   private static final String EMPTY_STRING = "";

   @Override
   public void apply(TreeContainer target, String[] args) {
      if(target instanceof PlayerEntity3) {
         target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
      } else {
         // A one-character first argument fails this test, so it gets the byte-count summary below
         // rather than the unmatched-keyword reply.
         if(args.length > 0 && args[0].length() > 1) {
            int number;
            if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getMostReceivedPacket().toString()));
            } else if(ItemStack2.decodeString(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getMostReceivedBytesPacket().toString()));
            } else if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getMostSentPacket().toString()));
            } else if(ItemStack2.decodeString(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getMostSentBytesPacket().toString()));
            } else {
               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  // The numbered lookups need a second argument; without one, a fixed message is
                  // added instead.
                  if(args.length > 1 && args[1].length() > 0) {
                     try {
                        // Surrounding whitespace is trimmed, so "7 " looks up entry 7, while text
                        // such as "x7" throws and the catch echoes the raw argument back. Any
                        // exception from the lookup or from writeEntry is caught the same way.
                        number = Integer.parseInt(args[1].trim());
                        this.writeEntry(target, number, Channel2.instance.getReceivedEntry(number));
                     } catch (Exception e) {
                        target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + args[1] + CaseInsensitiveMap.xorDecode(EMPTY_STRING)));
                     }
                  } else {
                     target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
                  }

                  // Returning here stops the later keyword checks from adding further nodes.
                  return;
               }

               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  if(args.length > 1 && args[1].length() > 0) {
                     try {
                        number = Integer.parseInt(args[1].trim());
                        this.writeEntry(target, number, Channel2.instance.getSentEntry(number));
                     } catch (Exception e) {
                        target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + args[1] + CaseInsensitiveMap.xorDecode(EMPTY_STRING)));
                     }
                  } else {
                     target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
                  }

                  return;
               }

               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + String.valueOf(Channel2.instance.getReceivedPacketCount()) + ""));
               } else if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + String.valueOf(Channel2.instance.getSentPacketCount()) + ""));
               } else {
                  // No keyword matched, so the argument itself is echoed inside a fixed message.
                  target.addChild(new NamedNode(CaseInsensitiveMap.xorDecode(EMPTY_STRING) + args[0] + ""));
               }
            }

            return;
         }

         // no arguments: print the summary
         String message = "" + ItemStack2.decodeString(EMPTY_STRING) + Channel2.instance.getReceivedByteCount() + "";
         // The sent count is appended to the received-count text, so both totals land in a single
         // node.
         message = message + CaseInsensitiveMap.xorDecode(EMPTY_STRING) + Channel2.instance.getSentByteCount();
         target.addChild(new NamedNode(message));
      }

   }

   @Override
   public int getArgCount() {
      return 0;
   }

   /**
    * A found entry is shown by its own text, while a null entry yields a message naming the
    * requested number.
    */
   private void writeEntry(TreeContainer target, int number, RangeValue value) {
      if(value != null) {
         target.addChild(new NamedNode(value.toString() + ""));
      } else {
         target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + number + CaseInsensitiveMap.xorDecode(EMPTY_STRING) + ""));
      }

   }

   @Override
   public String getName() {
      return CaseInsensitiveMap.xorDecode(EMPTY_STRING);
   }

   @Override
   public String getLabelFor(TreeContainer target) {
      return ItemStack2.decodeString(EMPTY_STRING);
   }
}
