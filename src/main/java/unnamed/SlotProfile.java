package unnamed;

public final class SlotProfile {
   private Envelope primarySlot;
   private Envelope secondarySlot;
   private SampleReader[] slots;
   public boolean volumeEnvelopeOn;
   private int[] values;
   public int vibratoType;
   public int vibratoSweep;
   public int vibratoDepth;
   public int vibratoRate;
   public String name = "";
   public int fadeout;
   public boolean panningEnvelopeOn;

   public void resizeSlots(int count) {
      if (count < 1) {
         count = 1;
      }

      this.slots = new SampleReader[count];
      this.setSlot(0, (SampleReader)null);
   }

   public void setLevel(int level, int slot) {
      if (level > 0 && level <= this.values.length) {
         this.values[level - 1] = slot;
      }

   }

   public Envelope getPrimarySlot() {
      return this.primarySlot;
   }

   public SampleReader getSlotForLevel(int level) {
      int slot = 0;
      if (level > 0 && level <= this.values.length) {
         slot = this.values[level - 1];
      }

      return this.getSlotOrDefault(slot);
   }

   // XOR-decodes the text from its last character backwards, alternating two keys
   public static String unscrambleText(String text) {
      byte firstKey = (byte)(2 << 3 ^ (3 ^ 5));
      byte secondKey = (byte)(1 << 3 ^ (3 ^ 5));
      int length = text.length();
      char[] chars = new char[length];
      int index = length - 1;

      decode:
      while(true) {
         while(true) {
            if (index < 0) {
               break decode;
            }

            int current = index--;
            char decoded = (char)(text.charAt(current) ^ firstKey);
            chars[current] = decoded;
            if (index < 0) {
               break decode;
            }

            current = index--;
            decoded = (char)(text.charAt(current) ^ secondKey);
            chars[current] = decoded;
         }
      }

      String result = new String(chars);
      return result;
   }

   public void setSecondarySlot(Envelope envelope) {
      if (envelope != null) {
         this.secondarySlot = envelope;
      }

   }

   public SlotProfile() {
      this.setPrimarySlot(new Envelope());
      this.setSecondarySlot(new Envelope());
      this.values = new int[96];
      this.resizeSlots(1);
   }

   public void setPrimarySlot(Envelope envelope) {
      if (envelope != null) {
         this.primarySlot = envelope;
      }

   }

   // Slot 0 always holds a reader, used as the fallback
   public void setSlot(int index, SampleReader reader) {
      if (index >= 0 && index < this.slots.length) {
         this.slots[index] = reader;
      }

      if (this.slots[0] == null) {
         this.slots[0] = new SampleReader();
      }

   }

   public int getSlotCount() {
      return this.slots.length;
   }

   public SampleReader getSlotOrDefault(int index) {
      SampleReader reader = null;
      if (index >= 0 && index < this.slots.length) {
         reader = this.slots[index];
      }

      if (reader == null) {
         reader = this.slots[0];
      }

      return reader;
   }

   public Envelope getSecondarySlot() {
      return this.secondarySlot;
   }
}
