/*
 * Stores a command's text, result count, last output and custom name, saves and loads them in a
 * tag, and runs the command through the server's command manager with this object as the sender.
 * execute stores the count the manager returns. Output produced during the run arrives through
 * addChild, which records it and calls the subclass's refresh. Subclasses supply the world and
 * refresh, and may override getType, createBlockPos and writeToBuffer, which by default give 0,
 * null and nothing.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

// The command held by a command block or a command cart: its text, the count of its last run, its last output and
// name. It runs the command as a command sender of permission level two.
public abstract class TileEntityData implements TreeContainer {
   private int successCount;
   private boolean trackOutput = true;
   private TextComponent lastOutput;
   private String command = "";
   private String customName = "";

   public int getSuccessCount() {
      return this.successCount;
   }

   public TextComponent getComponent() {
      return this.lastOutput;
   }

   public void setComponent(TextComponent output) {
      this.lastOutput = output;
   }

   public String getTitle() {
      return this.command;
   }

   public void setTitle(String command) {
      this.command = command;
      // A new command voids the old result, so the count restarts at 0.
      this.successCount = 0;
   }

   public void setTrackOutput(boolean trackOutput) {
      this.trackOutput = trackOutput;
   }

   public void setCustomName(String name) {
      this.customName = name;
   }

   public void writeFields(CompoundTag tag) {
      tag.setString("command", this.command);
      tag.setInteger("successCount", this.successCount);
      tag.setString("customName", this.customName);
      tag.setBoolean("trackOutput", this.trackOutput);
      // Output is saved only while tracking is on and there is output; otherwise the key is left
      // out.
      if (this.lastOutput != null && this.trackOutput) {
         tag.setString("lastOutput", TextComponent.TextComponentAdapter.toJson(this.lastOutput));
      }
   }

   public void readFields(CompoundTag tag) {
      this.command = tag.getString("command");
      this.successCount = tag.getInteger("successCount");
      // A missing key leaves the current value, so a tag without these keys keeps the defaults of
      // an empty name and tracking on.
      if (tag.hasKey("customName")) {
         this.customName = tag.getString("customName");
      }
      if (tag.hasKey("trackOutput")) {
         this.trackOutput = tag.getBoolean("trackOutput");
      }
      // This is read after trackOutput, so a saved false skips the stored output, and any earlier
      // output stays when the key is absent.
      if (this.trackOutput && tag.hasKey("lastOutput")) {
         this.lastOutput = TextComponent.TextComponentAdapter.fromJson(tag.getString("lastOutput"));
      }
   }

   public void execute(World world) {
      CacheManager server = CacheManager.getInstance();
      // The command runs only on the server side; a null CacheManager instance or a remote world
      // just zeroes the count.
      if (server != null && !world.isRemote) {
         try {
            // Cleared first so a run that prints nothing does not keep the previous run's output;
            // addChild fills it during the run.
            this.lastOutput = null;
            this.successCount = server.getCommandManager().execute(this, this.command);
         } catch (RuntimeException e) {
            this.successCount = 0;
            // String.valueOf turns a null exception message into the text null instead of failing.
            this.lastOutput = new NamedNode(String.valueOf(e.getMessage()));
         }
      } else {
         this.successCount = 0;
      }
   }

   public int getHeight() {
      return this.getType();
   }

   public int getType() {
      return 0;
   }

   public void writeTo(ByteBuf buf) {
      this.writeToBuffer(buf);
   }

   public void writeToBuffer(ByteBuf buf) {
   }

   public BlockPosition2 getPosition() {
      return this.createBlockPos();
   }

   public BlockPosition2 createBlockPos() {
      return null;
   }

   public abstract World getWorld();

   public abstract void refresh();

   @Override
   public boolean containsTag(int level, String command) {
      // Any level up to 2 is granted whatever the command is: 2 gives true, 3 gives false.
      return level <= 2;
   }

   @Override
   public void addChild(TextComponent message) {
      World world = this.getWorld();
      // Output is kept only while tracking, with a world, on the server side, and refresh runs
      // only after such a stored change.
      if (this.trackOutput && world != null && !world.isRemote) {
         this.lastOutput = message;
         this.refresh();
      }
   }

   @Override
   public TextComponent getChild() {
      return new NamedNode(this.getTag());
   }

   @Override
   public String getTag() {
      return this.customName;
   }

   @Override
   public BlockPosition2 getStructure() {
      return this.getPosition();
   }

   @Override
   public World getMetadata() {
      return this.getWorld();
   }

   public void updateState(World world) {
      this.execute(world);
   }

   public int getPower() {
      return this.getSuccessCount();
   }
}
