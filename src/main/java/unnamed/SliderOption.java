/*
 * Each constant carries a minimum, a maximum and a step. toRatio and toValue convert both ways
 * through snap, which rounds to the step and clamps into range. Only the maximum can change later,
 * and a change applies to every user of that constant.
 */
package unnamed;

/**
 * The video options of the options list. An option's value range (snapped to its step) maps
 * onto the 0..1 position of its slider.
 */
public enum SliderOption
{
    graphics(0.0F, 1.0F, 0.0F),
    renderDistance(2.0F, 16.0F, 1.0F),
    ambientOcclusion(0.0F, 1.0F, 0.0F),
    framerateLimit(10.0F, 260.0F, 10.0F),
    anaglyph(0.0F, 1.0F, 0.0F),
    viewBobbing(0.0F, 1.0F, 0.0F),
    guiScale(0.0F, 1.0F, 0.0F),
    advancedOpenGl(0.0F, 1.0F, 0.0F),
    gamma(0.0F, 1.0F, 0.0F),
    renderClouds(0.0F, 1.0F, 0.0F),
    particles(0.0F, 1.0F, 0.0F),
    fullscreen(0.0F, 1.0F, 0.0F),
    vsync(0.0F, 1.0F, 0.0F),
    mipmapLevels(0.0F, 4.0F, 1.0F),
    anisotropicFiltering(1.0F, 16.0F, 0.0F);

    private final float minimum;
    private float maximum;
    private final float step;

    private SliderOption(float minimum, float maximum, float step)
    {
        this.minimum = minimum;
        this.maximum = maximum;
        this.step = step;
    }

    /**
     * toRatio divides by maximum minus minimum, so the maximum must stay different from the
     * minimum.
     */
    public void setMaximum(float maximum)
    {
        this.maximum = maximum;
    }

    /**
     * The slider position (0..1) of a value of this option.
     */
    public float toRatio(float value)
    {
        // For framerateLimit (10 to 260, step 10), 137 snaps to 140, giving (140 - 10) / 250 =
        // 0.52.
        return MathHelper.clamp((this.snap(value) - this.minimum) / (this.maximum - this.minimum), 0.0F, 1.0F);
    }

    /**
     * The value of this option at a slider position (0..1).
     */
    public float toValue(float ratio)
    {
        // For renderDistance (2 to 16, step 1), ratio 0.5 gives 2 + 14 * 0.5 = 9. A ratio of 1.3
        // is clamped to 1 first and gives 16.
        return this.snap(this.minimum + (this.maximum - this.minimum) * MathHelper.clamp(ratio, 0.0F, 1.0F));
    }

    private float snap(float value)
    {
        // A step of 0 means no rounding; the value is only clamped.
        if (this.step > 0.0F)
        {
            // Math.round rounds halves up, so 135 with step 10 gives 140.
            value = this.step * (float)Math.round(value / this.step);
        }
        return MathHelper.clamp(value, this.minimum, this.maximum);
    }
}
