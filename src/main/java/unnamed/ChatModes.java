/*
 * Builds a list of FormattedText lines from two sets of enum values, modes first and then
 * subscriptions. Each line is the prefix plus the value's lower-cased constant name; a null prefix
 * counts as empty and a null set adds nothing.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChatModes
{
    private ChatModes()
    {
    }

    public static List getModeList(Set modes, Set subscriptions, String keyPrefix)
    {
        List list = Lists.newArrayList();
        String prefix = keyPrefix == null ? "" : keyPrefix;
        addNames(list, modes, prefix);
        addNames(list, subscriptions, prefix);
        return list;
    }

    private static void addNames(List list, Set values, String prefix)
    {
        if (values == null)
        {
            return;
        }

        Iterator iterator = values.iterator();

        while (iterator.hasNext())
        {
            // Every element must be an Enum, or the cast throws ClassCastException; with prefix
            // "mode." a value named ADMIN gives "mode.admin".
            Enum value = (Enum)iterator.next();
            list.add(new FormattedText(prefix + value.name().toLowerCase()));
        }
    }
}
