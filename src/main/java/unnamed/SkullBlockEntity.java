/*
 * Skull tile entity that holds two ints and an optional GameProfile owner, saved to and loaded
 * from a compound tag. getRenderer sends that same tag to clients in a TileEntityPacket. The owner
 * is stored and loaded only when profileVersion is 3. setOwner and name-only loading call
 * refreshOwnerProfile, which may replace the owner with a looked-up profile and mark the entity
 * dirty. setProfileVersion drops the owner.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public final class SkullBlockEntity extends TileEntityBase {
   private int skullType;
   private int profileVersion;
   private GameProfile owner = null;
   private static final String EMPTY = "";

   public GameProfile getOwner() {
      return this.owner;
   }

   @Override
   public void writeToNbt(CompoundTag compound) {
      super.writeToNbt(compound);
      // Only the low 8 bits are written, so 260 is saved as 4, while readFromNbt reads the values
      // back with getInt.
      compound.putByte(PieceCollection.decodeString(""), (byte)(this.profileVersion & 255));
      compound.putByte(GridPosition2.decryptString(""), (byte)(this.skullType & 255));
      // With no owner, no owner tag is written at all.
      if(this.owner != null) {
         CompoundTag ownerTag = new CompoundTag();
         GameProfileCodec.writeGameProfile(ownerTag, this.owner);
         compound.putCompound(PieceCollection.decodeString(""), ownerTag);
      }

   }

   public void setSkullType(int type) {
      this.skullType = type;
   }

   private void refreshOwnerProfile() {
      // Runs only when the owner has a non-empty name and is either incomplete or lacks a given
      // property key.
      if(this.owner != null && !TextUtils.isNullOrEmpty(this.owner.getName()) && (!this.owner.isComplete() || !this.owner.getProperties().containsKey(GridPosition2.decryptString("")))) {
         GameProfile profile;
         // Looks the profile up by name. If the first property under the key is missing,
         // properties are filled through the session service. If the lookup returns null, the
         // existing owner is kept.
         if((profile = CacheManager.getInstance().getProfileService().findProfile(this.owner.getName())) != null) {
            if((Property)Iterables.getFirst(profile.getProperties().get(PieceCollection.decodeString("")), (Object)null) == null) {
               profile = CacheManager.getInstance().getSessionService().fillProfileProperties(profile, true);
            }

            this.owner = profile;
            this.markDirty();
         }
      }

   }

   @Override
   public void readFromNbt(CompoundTag compound) {
      super.readFromNbt(compound);
      this.profileVersion = compound.getInt(GridPosition2.decryptString(""));
      this.skullType = compound.getInt(PieceCollection.decodeString(""));
      // Tag type 10 is a compound and type 8 is a string. A compound is read as a full profile,
      // while a string gives a name-only profile with a null id that is then refreshed.
      if(this.profileVersion == 3) {
         if(compound.hasKey(GridPosition2.decryptString(""), 10)) {
            this.owner = GameProfileCodec.readGameProfile(compound.getCompound(PieceCollection.decodeString("")));
         } else if(compound.hasKey(GridPosition2.decryptString(""), 8) && !TextUtils.isNullOrEmpty(compound.getString(PieceCollection.decodeString("")))) {
            this.owner = new GameProfile(null, compound.getString(GridPosition2.decryptString("")));
            this.refreshOwnerProfile();
         }
      }

   }

   @Override
   public Packet getRenderer() {
      CompoundTag compound = new CompoundTag();
      // The packet carries the full saved tag, owner included, along with the position and the
      // constant 4.
      this.writeToNbt(compound);
      return new TileEntityPacket(this.x, this.y, this.z, 4, compound);
   }

   public void setOwner(GameProfile gameProfile) {
      // Forcing version 3 makes the new owner get written by writeToNbt and read back by
      // readFromNbt.
      this.profileVersion = 3;
      this.owner = gameProfile;
      this.refreshOwnerProfile();
   }

   public int getSkullType() {
      return this.skullType;
   }

   // The skull's turn in sixteenths (what setSkullType stores); the skull kind is getProfileVersion().
   public int getRotation() {
      return this.skullType;
   }

   public int getProfileVersion() {
      return this.profileVersion;
   }

   public void setProfileVersion(int version) {
      this.profileVersion = version;
      this.owner = null;
   }
}
