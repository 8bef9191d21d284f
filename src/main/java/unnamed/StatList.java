package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public final class StatList {
    public static final Map statsById = Maps.newHashMap();
    public static final List allStats = Lists.newArrayList();

    private StatList() {
    }
}
