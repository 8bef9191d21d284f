package unnamed;

public interface PacketVisitor extends WorldListener {
   void visit(ArrowPacket packet);

   void visit(BannerPacket packet);

   void visit(CablePacket packet);

   void visit(DialPacket packet);

   void visit(EmberPacket packet);

   void visit(FernPacket packet);

   void visit(GatePacket packet);

   void visit(HarborPacket packet);

   void visit(IslandPacket packet);

   void visit(JewelPacket packet);

   void visit(KitePacket packet);

   void visit(LanternPacket packet);

   void visit(MirrorPacket packet);

   void visit(NectarPacket packet);

   void visit(OrbitPacket packet);

   void visit(PlumePacket packet);

   void visit(QuarryPacket packet);

   void visit(RidgePacket packet);

   void visit(SpindlePacket packet);

   void visit(TunnelPacket packet);

   void visit(UmbraPacket packet);

   void visit(ValvePacket packet);

   void visit(WillowPacket packet);

   void visit(XylemPacket packet);

   void visit(YarrowPacket packet);

   void visit(ZephyrPacket packet);

   void visit(AmberPacket packet);

   void visit(BasinPacket packet);

   void visit(CinderPacket packet);

   void visit(DrumPacket packet);

   void visit(EssencePacket packet);

   void visit(FenderPacket packet);

   void visit(GlintPacket packet);

   void visit(HollowPacket packet);

   void visit(InkPacket packet);

   void visit(JadePacket packet);

   void visit(KeelPacket packet);

   void visit(LumenPacket packet);

   void visit(MarblePacket packet);

   void visit(NimbusPacket packet);

   void visit(OpalPacket packet);

   void visit(PebblePacket packet);

   void visit(QuillPacket packet);

   void visit(RuinPacket packet);

   void visit(SaddlePacket packet);

   void visit(ThistlePacket packet);

   void visit(UrnPacket packet);

   void visit(VinePacket packet);

   void visit(WickPacket packet);

   void visit(AnvilPacket packet);

   void visit(BeaconPacket packet);

   void visit(CoilPacket packet);

   void visit(DepotPacket packet);

   void visit(EchoPacket packet);

   void visit(FlaskPacket packet);

   void visit(GarnetPacket packet);

   void visit(HeliumPacket packet);

   void visit(IvoryPacket packet);

   void visit(LedgerPacket packet);

   void visit(MantlePacket packet);

   void visit(NotchPacket packet);

   void visit(ObeliskPacket packet);
}
