/*
 * Extends WorldListener with one handler per packet or data type, each taking that concrete type
 * as its only argument. Many handlers share the name visit and differ only in parameter type.
 * Others have distinct names such as visitByte, handleColor or handleChunkData, so callers of
 * those choose the handler by name rather than by overload. An implementor must supply every
 * method declared here as well as those of WorldListener. Nothing is returned from any handler, so
 * results must go into the implementor's own state or through calls it makes.
 */
package unnamed;

public interface PacketVisitor extends WorldListener {
   /**
    * Java picks among the visit overloads by the argument's compile-time type, so a caller must
    * hold the concrete packet type to reach the right one.
    */
   void visit(BlockEntityPacket packet);

   void visit(BlockMetaState packet);

   void visitBlockPos(BlockPosPacket packet);

   void visitByte(BytePacket2 packet);

   void visit(ByteValuePacket packet);

   void visit(ByteTag2 packet);

   void handleColor(ColorPacket packet);

   void visit(CompoundMapTag packet);

   void visitConfig(ConfigPacket packet);

   void visit(ContainerSlotPacket packet);

   void visit(DataChunk packet);

   void visitDataEntry(DataEntry packet);

   void visitEntityRotation(EntityRotationPacket packet);

   void visit(EntityTeleportPacket packet);

   void visit(EntryListDeserializer packet);

   void visit(EntryListPacket packet);

   void handleEntryValue(EntryValuePacket packet);

   void visitFixedPointState(FixedPointState packet);

   void visit(FlagState packet);

   void visit(GridPosition packet);

   void visit(IndexedByte packet);

   void visit(IntArrayPacket packet);

   void visitIntTag(IntNbtTag packet);

   void visitInt(IntPacket packet);

   void handleIntPair(IntPairPacket packet);

   void visitLevelGain(LevelGainPacket packet);

   void visitLight(LightData packet);

   void handleLightSection(LightSection packet);

   void visit(NamedByteRecord packet);

   void visit(NamedBytesPacket packet);

   void handleNamedEffect(NamedEffectPacket packet);

   void visitObject(ObjectTag packet);

   void visit(PacketData packet);

   void visit(PacketSignUpdate packet);

   void visit(PacketWindowContents packet);

   void visit(PlayerInfo packet);

   void visit(PositionPacket packet);

   void handleScaledPoint(ScaledPoint packet);

   void visit(ServerEntryPacket packet);

   void visit(SettingsPacket packet);

   void visit(StatEntry packet);

   void handleStateSnapshot(StateSnapshot packet);

   void visit(StatusPacket2 packet);

   void visitStringList(GroupPacket packet);

   void visit(Structure packet);

   void visit(TextComponentPacket packet);

   void visit(TextureSlotEntry packet);

   void handleValuePair(ValuePairPacket packet);

   void visit(VersionInfo packet);

   void visit(WindowItemsPacket packet);

   void visit(WorldEntry packet);


   /**
    * These handlers cover experience, chunk data and bulk chunks, block changes, break progress,
    * window properties, tile entities and suggestions.
    */
   void handleExperience(ExperiencePacket packet);
   void handleChunkData(CompressedChunk packet);
   void handleChunkBulk(MapChunkBulkPacket packet);
   void handleBlockChange(BlockBreakPacket packet);
   void handleBlockChanges(BlockChangeBatch packet);
   void handleBreakProgress(ProgressPacket packet);
   void handleWindowProperty(WindowPropertyPacket packet);
   void handleTileEntityData(TileEntityPacket packet);
   void handleSuggestions(SuggestionsPacket packet);
}
