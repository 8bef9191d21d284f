/*
 * Named statistic holding an id, display text and a value formatter. The constructor creates a
 * StatCounter for it and puts that in StatRegistry.statsById straight away. register(), also
 * reached through build() and markHiddenOnce(), then adds the statistic to KeywordTables.trueStats
 * and statsByName, rejecting a second one with the same id. Equality and hashing use only statId.
 * Static formatters turn raw integers into counts, times, distances or tenths.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Statistic
{
    private final StatCounter counter;
    private Class valueType;
    private final TextComponent parent;
    private static final String EMPTY_TEXT = "";
    private static NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale.US);
    private static DecimalFormat decimalFormat = new DecimalFormat((StatStrings.decodeString("")));
    public static ValueFormatter tenthsFormatter;
    private final ValueFormatter formatter;
    public final String statId;
    public static ValueFormatter timeFormatter;
    public boolean hidden;
    public static ValueFormatter defaultFormatter = new ValueFormatter()
    {
        private static final String EMPTY_LABEL = "";

        @Override
        public String format(int i)
        {
            return getIntegerFormat().format(i);
        }
    };
    public static ValueFormatter distanceFormatter;

    public boolean isHidden()
    {
        return false;
    }

    public Class getValueType()
    {
        return valueType;
    }

    /**
     * The StatCounter is returned through its StatRegistry type; getCriteria returns the same
     * object.
     */
    public StatRegistry getCounter()
    {
        return counter;
    }

    public Statistic(String id, TextComponent name)
    {
        this(id, name, defaultFormatter);
    }

    public String formatValue(int i)
    {
        return formatter.format(i);
    }

    public Statistic register()
    {
        // A duplicate id throws a RuntimeException that includes both statistics' display text and
        // the id, and nothing is added in that case.
        if(KeywordTables.statsByName.containsKey(statId))
        {
            throw new RuntimeException((StatStrings.decodeString("")) + ((Statistic)KeywordTables.statsByName.get(statId)).parent + (StatLabels.decodeString("")) + parent + (StatStrings.decodeString("")) + statId);
        } else
        {
            KeywordTables.trueStats.add(this);
            KeywordTables.statsByName.put(statId, this);
            return this;
        }
    }

    public static NumberFormat getIntegerFormat()
    {
        return integerFormat;
    }

    public TextComponent toComponent()
    {
        TextComponent component = buildStat();
        // The wrapper takes the inner component's style, so it shows the same gray color and hover
        // text.
        TextComponent wrapped = (new NamedNode((StatLabels.decodeString("")))).addSibling(component).appendText((StatStrings.decodeString("")));
        wrapped.setStyle(component.getStyle());
        return wrapped;
    }

    public TextComponent buildStat()
    {
        TextComponent component = parent.copy();
        component.getStyle().setColor(ChatConstants.GRAY);
        // Hovering over the name shows the raw statId.
        component.getStyle().setHoverEvent(new CacheKey(CacheKeyAction.SHOW_TEXT, new NamedNode(statId)));
        return component;
    }

    public Statistic(String id, TextComponent name, ValueFormatter valueFormatter)
    {
        statId = id;
        parent = name;
        formatter = valueFormatter;
        // The counter is built from this and registered under its own getStatId() before the
        // constructor returns, so it is in StatRegistry even if register() is never called.
        counter = new StatCounter(this);
        StatRegistry.statsById.put(counter.getStatId(), counter);
    }

    public Statistic markHidden()
    {
        hidden = true;
        return this;
    }

    public Statistic markVisible()
    {
        hidden = false;
        return this;
    }

    public Statistic markHiddenOnce()
    {
        return register();
    }

    public Statistic build()
    {
        return register();
    }

    public boolean isAchievement()
    {
        return false;
    }

    @Override
    public java.lang.String toString()
    {
        return (StatLabels.decodeString("")) + statId + (StatStrings.decodeString("")) + parent + (StatLabels.decodeString("")) + hidden + (StatStrings.decodeString("")) + formatter + (StatLabels.decodeString("")) + counter + '}';
    }

    @Override
    public int hashCode()
    {
        return statId.hashCode();
    }

    public static DecimalFormat getDecimalFormat()
    {
        return decimalFormat;
    }

    public Statistic setValueType(Class type)
    {
        valueType = type;
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj != null && getClass() == obj.getClass())
        {
            Statistic other = (Statistic)obj;
            return statId.equals(other.statId);
        } else
        {
            return false;
        }
    }

    static
    {
        timeFormatter = new ValueFormatter()
        {
            private static final String EMPTY_LABEL = "";
    
            @Override
            public String format(int i)
            {
                // The input is divided by 20 to get seconds, and the largest unit above 0.5 is
                // chosen. For 72000 that is 3600 seconds, 60 minutes, 1 hour and about 0.04 days,
                // so hours are shown.
                double seconds = (double)i / 20D;
                double minutes = seconds / 60D;
                double hours = minutes / 60D;
                double days = hours / 24D;
                double years = days / 365D;
                if(years > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(years)).append((TimeUnits.decodeString(""))).toString();
                }
                if(days > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(days)).append((TimeSuffixes.decodeString(""))).toString();
                }
                if(hours > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(hours)).append((TimeUnits.decodeString(""))).toString();
                }
                if(minutes > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(minutes)).append((TimeSuffixes.decodeString(""))).toString();
                } else
                {
                    // Below half a minute the seconds value is appended without the decimal
                    // format.
                    return (new StringBuilder()).append(seconds).append((TimeUnits.decodeString(""))).toString();
                }
            }
        };
        distanceFormatter = new ValueFormatter()
        {
            private static final String EMPTY_LABEL = "";
    
            @Override
            public String format(int i)
            {
                // The input counts hundredths of a meter. 150000 gives 1500 meters and 1.5
                // kilometers, so kilometers are chosen. 30 gives 0.3 meters and falls to the last
                // branch, which prints the raw input.
                double meters = (double)i / 100D;
                double kilometers = meters / 1000D;
                if(kilometers > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(kilometers)).append((Broadcaster.decodeString(""))).toString();
                }
                if(meters > 0.5D)
                {
                    return (new StringBuilder()).append(getDecimalFormat().format(meters)).append((DistanceUnits.decodeString(""))).toString();
                } else
                {
                    return (new StringBuilder()).append(i).append((Broadcaster.decodeString(""))).toString();
                }
            }
        };
        tenthsFormatter = new ValueFormatter()
        {
            private static final String EMPTY_LABEL = "";
    
            @Override
            public String format(int i)
            {
                // Scales by one tenth, so 25 prints through the decimal format as 2.5.
                return getDecimalFormat().format((double)i * 0.10000000000000001D);
            }
        };
    }

    /**
     * Static initializers run in textual order, so these aliases are assigned after the static
     * block and hold its formatters rather than null.
     */
    public static final ValueFormatter PLAIN_FORMAT = timeFormatter;
    public static final ValueFormatter DEFAULT_FORMAT = distanceFormatter;
    public static final ValueFormatter ALT_FORMAT = tenthsFormatter;

    public StatRegistry getCriteria()
    {
        return getCounter();
    }

    public TextComponent getStatName() {
        return this.buildStat();
    }
}
