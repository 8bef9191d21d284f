/*
 * Keeps four lists of particles indexed by render pass, creates block-break and block-hit
 * particles, advances them each tick, and draws them. Callers add particles through addParticle,
 * which picks the list from the particle's render pass. updateParticles ticks every particle and
 * drops dead ones. renderLitParticles draws passes 0 to 2 with a texture bound per pass, and
 * renderParticles draws pass 3. The constructor must fill all four lists before any other method
 * runs, because every method indexes particleLists directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.lwjgl.opengl.GL11;

public final class ParticleManager {
    private static final ResourceLocation emptyTextKey = new ResourceLocation(PixelBuffer.decodeXor(""));

    public World world;
    private static final String emptyText = "";
    /**
     * One list per render pass, indexes 0 to 3; a pass outside that range throws
     * ArrayIndexOutOfBoundsException wherever it is used.
     */
    private List[] particleLists = new List[4];
    private Random random = new Random();
    private EntityTaskManager taskManager;

    /**
     * Spawns a 4x4x4 grid of 64 particles inside the block cell. Each particle's velocity is its
     * offset from the cell centre, so the cloud bursts outward. Nothing is spawned when the
     * block's getWorld() equals BlockSettings.classMaterial.
     */
    public void addBlockHitEffects(int x, int y, int z, BlockBase block, int side) {
        if (block.getWorld() == BlockSettings.classMaterial) {
            return;
        }
        int steps = 4;

        for (int dx = 0; dx < steps; dx++) {
            for (int dy = 0; dy < steps; dy++) {
                for (int dz = 0; dz < steps; dz++) {
                    // Grid points sit at (d + 0.5) / 4, so they run from 0.125 to 0.875. The
                    // matching velocity for dx = 0 is 0.125 - 0.5 = -0.375.
                    double px = x + (dx + 0.5) / steps;
                    double py = y + (dy + 0.5) / steps;
                    double pz = z + (dz + 0.5) / steps;
                    SpriteParticle particle = new SpriteParticle(this.world, px, py, pz,
                            px - x - 0.5D, py - y - 0.5D, pz - z - 0.5D,
                            block, side);
                    addParticle(particle.applyBrightness(x, y, z));
                }
            }
        }
    }

    /**
     * Switching worlds clears every pass, so particles from the old world are never ticked or
     * drawn again.
     */
    public void setWorld(World world) {
        this.world = world;

        for (int i = 0; i < 4; i++) {
            this.particleLists[i].clear();
        }
    }

    public void addParticle(Particle2 particle) {
        int layer = particle.getRenderPass();

        // Each pass holds at most 4000 particles. When full, the oldest one at index 0 is evicted
        // before the new one is appended.
        if (this.particleLists[layer].size() >= 4000) {
            this.particleLists[layer].remove(0);
        }
        this.particleLists[layer].add(particle);
    }

    /**
     * Draws only pass 3, using camera basis values computed from the camera's yaw and pitch. The
     * factor 0.017453292 converts degrees to radians (pi / 180).
     */
    public void renderParticles(Entity camera, float partialTicks) {
        float rotYaw = MathHelper.cosLookup(camera.rotationYaw * 0.017453292F);
        float rotYawCos = MathHelper.sinLookup(camera.rotationYaw * 0.017453292F);
        float rotPitchYaw = -rotYawCos * MathHelper.sinLookup(camera.rotationPitch * 0.017453292F);
        float rotPitchCos = rotYaw * MathHelper.sinLookup(camera.rotationPitch * 0.017453292F);
        float rotPitchSin = MathHelper.cosLookup(camera.rotationPitch * 0.017453292F);

        List particles = this.particleLists[3];
        if (!particles.isEmpty()) {
            VertexBuilder buffer = VertexBuilder.defaultBuilder;

            for (int i = 0; i < particles.size(); i++) {
                Particle2 particle = (Particle2) particles.get(i);
                buffer.setColorValue(particle.getPackedLight(partialTicks));

                // The basis values are passed in the order cos yaw, cos pitch, sin yaw, -sin yaw *
                // sin pitch, cos yaw * sin pitch.
                particle.renderBillboard(buffer, partialTicks, rotYaw, rotPitchSin, rotYawCos, rotPitchYaw, rotPitchCos);
            }
        }
    }

    /**
     * Ticks each particle in every pass. If a tick throws, it is wrapped in a crash report that
     * records the particle's toString and a label for its pass, then rethrown as WrappedException.
     */
    public void updateParticles() {
        for (int layerIndex = 0; layerIndex < 4; layerIndex++) {
            for (int particleIndex = 0; particleIndex < this.particleLists[layerIndex].size(); particleIndex++) {
                Particle2 particle = (Particle2) this.particleLists[layerIndex].get(particleIndex);

                try {
                    particle.tick();
                } catch (Throwable throwable) {
                    final int index = layerIndex;
                    CrashReport report = CrashReport.wrap(throwable, SessionUtils.decodeString(""));
                    StackTraceReport section = report.addSection(PixelBuffer.decodeXor(""));
                    section.recordResult(SessionUtils.decodeString(""), new Callable<String>() {
                        private static final String label = "";

                        public String call() {
                            return particle.toString();
                        }
                    });

                    section.recordResult(PixelBuffer.decodeXor(""), new Callable<String>() {
                        private static final String layer = "";

                        public String call() {
                            // Passes 0 to 3 get fixed labels. Any other index gets a label with
                            // the number appended.
                            if (index == 0)
                                return EntryList.xorDecode("");
                            if (index == 1)
                                return Logger2.decodeString("");
                            if (index == 2)
                                return EntryList.xorDecode("");
                            if (index == 3)
                                return Logger2.decodeString("");
                            return EntryList.xorDecode("") + index;
                        }
                    });
                    throw new WrappedException(report);
                }

                if (particle.isDead) {
                    // The post-decrement keeps the loop from skipping an element. If index 2 is
                    // removed, the counter falls to 1, and the loop's increment returns it to 2,
                    // which now holds the particle that was at 3.
                    this.particleLists[layerIndex].remove(particleIndex--);
                }
            }
        }
    }

    /**
     * The camera basis comes from the static CameraProjection values rather than from the camera's
     * angles. This method draws passes 0 to 2, each with its own texture.
     */
    public void renderLitParticles(Entity camera, float partialTicks) {
        float rotYaw = CameraProjection.cosYaw;
        float rotYawCos = CameraProjection.sinYaw;
        float rotPitchYaw = CameraProjection.lookZ;
        float rotPitchCos = CameraProjection.lookY;
        float rotPitchSin = CameraProjection.sinPitch;

        // Update offsets for particle rendering relative to the camera
        Particle2.cameraOffsetX = camera.prevPosX + (camera.posX - camera.prevPosX) * partialTicks;
        Particle2.cameraOffsetY = camera.prevPosY + (camera.posY - camera.prevPosY) * partialTicks;
        Particle2.cameraOffsetZ = camera.prevPosZ + (camera.posZ - camera.prevPosZ) * partialTicks;

        for (int layerIndex = 0; layerIndex < 3; layerIndex++) {
            if (!this.particleLists[layerIndex].isEmpty()) {
                switch (layerIndex) {
                    case 1:
                        this.taskManager.bindTexture(AnimatedSprite.MISSING_LOCATION);
                        break;
                    case 2:
                        this.taskManager.bindTexture(AnimatedSprite.ATLAS_LOCATION);
                        break;
                    default:
                        this.taskManager.bindTexture(emptyTextKey);
                }

                // Set rendering state (colour, depth mask, blending)
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                // Depth writes are off so overlapping translucent particles do not hide each
                // other. Alpha blending is on, and the alpha test discards only fragments with
                // alpha at or below 1/255.
                GL11.glDepthMask(false);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glAlphaFunc(GL11.GL_GREATER, 1.0F / 255.0F);

                VertexBuilder buffer = VertexBuilder.defaultBuilder;
                // One quad batch per pass, flushed by draw() after every particle in that pass has
                // written its billboard.
                buffer.beginQuads();

                for (int particleIndex = 0; particleIndex < this.particleLists[layerIndex].size(); particleIndex++) {
                    Particle2 particle = (Particle2) this.particleLists[layerIndex].get(particleIndex);
                    buffer.setColorValue(particle.getPackedLight(partialTicks));

                    try {
                        particle.renderBillboard(buffer, partialTicks, rotYaw, rotPitchSin, rotYawCos, rotPitchYaw, rotPitchCos);
                    } catch (Throwable throwable) {
                        final int index = layerIndex;
                        CrashReport report = CrashReport.wrap(throwable, SessionUtils.decodeString(""));
                        StackTraceReport section = report.addSection(PixelBuffer.decodeXor(""));
                        section.recordResult(SessionUtils.decodeString(""), new Callable<String>() {
                            private static final String label = "";

                            public String call() {
                                return particle.toString();
                            }
                        });

                        section.recordResult(PixelBuffer.decodeXor(""), new Callable<String>() {
                            private static final String layer = "";

                            public String call() {
                                if (index == 0)
                                    return TextField2.unscrambleString("");
                                if (index == 1)
                                    return CacheKey.xorString("");
                                if (index == 2)
                                    return TextField2.unscrambleString("");
                                if (index == 3)
                                    return CacheKey.xorString("");
                                return TextField2.unscrambleString("") + index;
                            }
                        });
                        throw new WrappedException(report);
                    }
                }

                buffer.draw();
                // Restores blending, depth writes and the 0.1 alpha threshold, so later draws are
                // unaffected by the particle state.
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glDepthMask(true);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            }
        }
    }

    public String getStatistics() {
        // Counts only passes 0 to 2, the same passes renderLitParticles draws.
        return new StringBuilder().append(this.particleLists[0].size() + this.particleLists[1].size() + this.particleLists[2].size()).toString();
    }

    public ParticleManager(World world, EntityTaskManager taskManager) {
        // A null world is not assigned, so the field stays null until setWorld is called.
        if (world != null) {
            this.world = world;
        }

        this.taskManager = taskManager;

        // Creates the four empty pass lists that the other methods rely on.
        for (int i = 0; i < 4; this.particleLists[i] = new ArrayList<Particle2>(), i++) {
        }
    }

    /**
     * Spawns one small, slow particle on the hit face of the block at x, y, z. Unlike
     * addBlockHitEffects, it passes the block's metadata to the particle instead of the side.
     */
    public void addBlockFaceEffects(int x, int y, int z, int side) {
        BlockBase block = this.world.getBlock(x, y, z);
        if (block.getWorld() != BlockSettings.classMaterial) {
            float margin = 0.1F;
            // Picks a random point inside the block's bounds, inset by the 0.1 margin on each side
            // so it does not land on an edge.
            double px = x + this.random.nextDouble() * (block.getMaxX() - block.getMinX() - margin * 2.0F) + margin
                    + block.getMinX();
            double py = y + this.random.nextDouble() * (block.getMaxY() - block.getMinY() - margin * 2.0F) + margin
                    + block.getMinY();
            double pz = z + this.random.nextDouble() * (block.getMaxZ() - block.getMinZ() - margin * 2.0F) + margin
                    + block.getMinZ();

            // Move the spawn point just outside the hit face
            if (side == 0) {
                // Sides 0 to 5 push the point 0.1 past the min Y, max Y, min Z, max Z, min X or
                // max X face. For a full block hit on side 1, py becomes y + 1.1.
                py = y + block.getMinY() - margin;
            }
            if (side == 1) {
                py = y + block.getMaxY() + margin;
            }
            if (side == 2) {
                pz = z + block.getMinZ() - margin;
            }
            if (side == 3) {
                pz = z + block.getMaxZ() + margin;
            }
            if (side == 4) {
                px = x + block.getMinX() - margin;
            }
            if (side == 5) {
                px = x + block.getMaxX() + margin;
            }
            addParticle(new SpriteParticle(this.world, px, py, pz, 0.0D, 0.0D, 0.0D, block,
                    this.world.getBlockMetadata(x, y, z)).applyBrightness(x, y, z)
                    .scaleVelocity(0.2F).scaleSize(0.6F));
        }
    }
}
