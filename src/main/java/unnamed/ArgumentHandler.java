package unnamed;

public final class ArgumentHandler extends CommandArgs {
   private static final String EMPTY_STRING = "";

   @Override
   public void apply(TreeContainer target, String[] args) {
      if(target instanceof PlayerEntity3) {
         target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
      } else {
         if(args.length > 0 && args[0].length() > 1) {
            int number;
            if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getFirstValue().toString()));
            } else if(ItemStack2.decodeString(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getSecondValue().toString()));
            } else if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getThirdValue().toString()));
            } else if(ItemStack2.decodeString(EMPTY_STRING).equals(args[0])) {
               target.addChild(new NamedNode(Channel2.instance.getFourthValue().toString()));
            } else {
               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  if(args.length > 1 && args[1].length() > 0) {
                     try {
                        number = Integer.parseInt(args[1].trim());
                        this.writeRangeError(target, number, Channel2.instance.getRangeValue(number));
                     } catch (Exception e) {
                        target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + args[1] + CaseInsensitiveMap.xorDecode(EMPTY_STRING)));
                     }
                  } else {
                     target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
                  }

                  return;
               }

               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  if(args.length > 1 && args[1].length() > 0) {
                     try {
                        number = Integer.parseInt(args[1].trim());
                        this.writeRangeError(target, number, Channel2.instance.getBoundRangeValue(number));
                     } catch (Exception e) {
                        target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + args[1] + CaseInsensitiveMap.xorDecode(EMPTY_STRING)));
                     }
                  } else {
                     target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING)));
                  }

                  return;
               }

               if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + String.valueOf(Channel2.instance.getFifthValue()) + ""));
               } else if(CaseInsensitiveMap.xorDecode(EMPTY_STRING).equals(args[0])) {
                  target.addChild(new NamedNode(ItemStack2.decodeString(EMPTY_STRING) + String.valueOf(Channel2.instance.getSixthValue()) + ""));
               } else {
                  target.addChild(new NamedNode(CaseInsensitiveMap.xorDecode(EMPTY_STRING) + args[0] + ""));
               }
            }

            return;
         }

         // no arguments: print the summary
         String message = "" + ItemStack2.decodeString(EMPTY_STRING) + Channel2.instance.getSeventhValue() + "";
         message = message + CaseInsensitiveMap.xorDecode(EMPTY_STRING) + Channel2.instance.getEighthValue();
         target.addChild(new NamedNode(message));
      }

   }

   @Override
   public int getArgCount() {
      return 0;
   }

   private void writeRangeError(TreeContainer target, int number, RangeValue value) {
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
