/*
 * Immutable blend configuration that is turned into OpenGL blend calls, built from its
 * constructors or from a JSON object whose equation and factor names are mapped to integer GL
 * values. apply() compares itself with one static lastApplied state and issues nothing when they
 * are equal, so equals and hashCode must cover all seven fields.
 */
package unnamed;

import com.google.gson.JsonObject;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public final class BlendState {
  private final boolean separateAlpha;

  private final int srcRgb;

  private final int dstRgb;

  private final int srcAlpha;

  private final int dstAlpha;

  private final boolean enabled;

  private final int equation;

  private static final String EMPTY = "";

  private static BlendState lastApplied = null;

  private BlendState(boolean separateAlpha, boolean enabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation) {
    this.separateAlpha = separateAlpha;
    this.srcRgb = srcRgb;
    this.dstRgb = dstRgb;
    this.srcAlpha = srcAlpha;
    this.dstAlpha = dstAlpha;
    this.enabled = enabled;
    this.equation = equation;
  }

  public BlendState() {
    // Default state: 32774 is the value parseEquation gives for "add", and this is the only public
    // constructor that sets the enabled flag.
    this(false, true, 1, 0, 1, 0, 32774);
  }

  public BlendState(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation) {
    this(true, false, srcRgb, dstRgb, srcAlpha, dstAlpha, equation);
  }

  public BlendState(int srcRgb, int dstRgb, int equation) {
    // Alpha factors repeat the RGB ones, and with separateAlpha false apply() uses the two-factor
    // glBlendFunc.
    this(false, false, srcRgb, dstRgb, srcRgb, dstRgb, equation);
  }

  public void apply() {
    // lastApplied starts null and equals(null) is false, so the first call always goes through.
    if (!this.equals(lastApplied)) {
      // GL_BLEND is toggled only when nothing was applied yet or the enabled flag differs from the
      // last state; lastApplied is updated only inside this branch.
      if (lastApplied == null || this.enabled != lastApplied.isEnabled()) {
        lastApplied = this;
        // 3042 is GL_BLEND; a state with this flag set (the default state) switches blending off
        if (this.enabled) {
          GL11.glDisable(3042);
          return;
        }
        GL11.glEnable(3042);
      }

      GL14.glBlendEquation(this.equation);
      if (this.separateAlpha) {
        GL14.glBlendFuncSeparate(this.srcRgb, this.dstRgb, this.srcAlpha, this.dstAlpha);
      } else {
        GL11.glBlendFunc(this.srcRgb, this.dstRgb);
      }
    }

  }

  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public int hashCode() {
    // Mixes the same seven fields that equals compares, so equal states get equal hashes.
    return 31 * (31 * (31 * (31 * (31 * (31 * this.srcRgb + this.srcAlpha) + this.dstRgb) + this.dstAlpha) + this.equation) + (this.separateAlpha ? 1 : 0)) + (this.enabled ? 1 : 0);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BlendState)) {
      return false;
    } else {
      BlendState state = (BlendState)other;
      if (this.equation != state.equation) {
        return false;
      } else if (this.dstAlpha != state.dstAlpha) {
        return false;
      } else if (this.dstRgb != state.dstRgb) {
        return false;
      } else if (this.enabled != state.enabled) {
        return false;
      } else if (this.separateAlpha != state.separateAlpha) {
        return false;
      } else if (this.srcAlpha != state.srcAlpha) {
        return false;
      } else {
        return this.srcRgb == state.srcRgb;
      }
    }
  }

  /**
   * Trims and lowercases before matching; two names map to 32779, and an unmatched name falls back
   * to 32774, the same as "add".
   */
  private static int parseEquation(String name) {
    String normalized;
    if ((normalized = name.trim().toLowerCase()).equals("add")) {
      return 32774;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 32778;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 32779;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 32779;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 32775;
    } else {
      return normalized.equals(StringDecoder.decode("")) ? 32776 : 32774;
    }
  }

  private static int parseFactor(String name) {
    String stripped = name.trim().toLowerCase().replaceAll(EMPTY, "");
    String normalized;
    if ((normalized = stripped.replaceAll(StringDecoder.decode(""), StringCodec.decode("")).replaceAll(StringDecoder.decode(""), "").replaceAll(StringCodec.decode(""), StringDecoder.decode(""))).equals("")) {
      return 0;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 1;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 768;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 769;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 774;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 775;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 770;
    } else if (normalized.equals(StringCodec.decode(""))) {
      return 771;
    } else if (normalized.equals(StringDecoder.decode(""))) {
      return 772;
    } else {
      // A name matching no branch yields -1, which fromJson passes on unchanged as a factor.
      return normalized.equals(StringCodec.decode("")) ? 773 : -1;
    }
  }

  /**
   * Null gives the default state; otherwise each present key overrides one of five defaults equal
   * to the no-arg constructor's values, and any parsed value unlike its default, -1 included,
   * marks the result non-default.
   */
  public static BlendState fromJson(JsonObject json) {
    if (json == null) {
      return new BlendState();
    } else {
      int equation = 32774;
      int srcRgb = 1;
      int dstRgb = 0;
      int srcAlpha = 1;
      int dstAlpha = 0;
      boolean isDefault = true;
      boolean separate = false;
      if (JsonUtil.has(json, StringDecoder.decode(""))) {
        equation = parseEquation(json.get(StringCodec.decode("")).getAsString());
        if (equation != 32774) {
          isDefault = false;
        }
      }

      if (JsonUtil.has(json, StringDecoder.decode(""))) {
        srcRgb = parseFactor(json.get(StringCodec.decode("")).getAsString());
        if (srcRgb != 1) {
          isDefault = false;
        }
      }

      if (JsonUtil.has(json, StringDecoder.decode(""))) {
        dstRgb = parseFactor(json.get(StringCodec.decode("")).getAsString());
        if (dstRgb != 0) {
          isDefault = false;
        }
      }

      if (JsonUtil.has(json, StringDecoder.decode(""))) {
        srcAlpha = parseFactor(json.get(StringCodec.decode("")).getAsString());
        if (srcAlpha != 1) {
          isDefault = false;
        }

        // Either alpha key asks for separate alpha factors, even when its value equals the
        // default.
        separate = true;
      }

      if (JsonUtil.has(json, StringDecoder.decode(""))) {
        dstAlpha = parseFactor(json.get(StringCodec.decode("")).getAsString());
        if (dstAlpha != 0) {
          isDefault = false;
        }

        separate = true;
      }

      // The default test wins over separate: a JSON with only an alpha key parsing to 1 returns
      // the default state, while a lone RGB source factor of 770 gives the three-argument state
      // 770, 0, 32774.
      if (isDefault) {
        return new BlendState();
      } else if (separate) {
        return new BlendState(srcRgb, dstRgb, srcAlpha, dstAlpha, equation);
      } else {
        return new BlendState(srcRgb, dstRgb, equation);
      }
    }
  }
}
