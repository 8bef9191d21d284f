package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ModuleRegistry {
   private static final Logger LOGGER = LogManager.getLogger();
   private static ModuleRegistry instance;

   public static ModuleRegistry getInstance() {
      return instance;
   }

   public static void init() {
      instance = new ModuleRegistry();
   }

   public int getModuleCount() {
      return RenderHelper.createProgram();
   }

   public void unregister(ShaderProgram program) {
      int id = program.getProgramId();
      program.getFragmentShader().acquire(program);
      program.getVertexShader().acquire(program);
      RenderHelper.linkProgram(id);
      if (RenderHelper.getProgrami(id, RenderHelper.glLinkStatus) == 0) {
         LOGGER.warn(RenderHelper.getProgramInfoLog(id, 32768));
      }
   }

   public void register(ShaderProgram program) {
      program.getFragmentShader().release(program);
      program.getVertexShader().release(program);
      RenderHelper.deleteProgram(program.getProgramId());
   }
}
