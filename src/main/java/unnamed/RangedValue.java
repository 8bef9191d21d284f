/*
 * Holds a named, mutable value with an optional numeric range; accept replaces the value, and
 * getValue, getType and toString all read that one field.
 */
package unnamed;

public final class RangedValue implements Property2 {
  private Object value;
  private double maximum;
  private final String name;
  private double minimum;

  /**
   * Leaves minimum and maximum at 0.0, so getRange then returns {0.0, 0.0}.
   */
  public RangedValue(String name, Object initialValue)
  {
    this.name = name;
    this.value = initialValue;
  }

  public RangedValue()
  {
    // The no-argument form uses the name [NONE] and a null value.
    this("[NONE]",null);
  }

  /**
   * A named value with a minimum and a maximum.
   */
  public RangedValue(String name, Object initialValue, double min, double max)
  {
    this.name = name;
    this.value = initialValue;
    this.minimum = min;
    this.maximum = max;
  }

  @Override
  public void accept(Object newVal)
  {
    this.value = newVal;
  }

  @Override
  public Object getValue()
  {
    return this.value;
  }

  @Override
  public Class getType()
  {
    // Needs a non-null value: with the null from the no-argument constructor this throws
    // NullPointerException.
    return getValue().getClass();
  }

  public double[] getRange()
  {
    // Builds a new two-element array on each call, minimum first.
    return new double[] {getMinimum(), getMaximum()};
  }

  @Override
  public String getName()
  {
    return name;
  }

  public double getMinimum()
  {
      return minimum;
  }

  public double getMaximum()
  {
      return maximum;
  }

  @Override
  public String toString()
  {
    return String.valueOf(getValue());
  }
}
