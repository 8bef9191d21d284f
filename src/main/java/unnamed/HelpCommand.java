/*
 * Implements a paged help command over the settings and modules held by CommandManager. On first
 * use it gives each setting and each non-hidden module a page number in pageByEntry. execute then
 * either looks entries up by name, when its single argument matches a pattern, or lists one
 * numbered page. Output goes through logMessage, and any exception raised during handling is
 * passed to logError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class HelpCommand extends Command {

    /**
     * Maps each paged entry, whether a setting or a module, to its 1-based page number as an
     * Integer.
     */
    private Map pageByEntry;
    private int pageCount;
    /**
     * Set once by buildPages and never cleared, so entries added to CommandManager after the first
     * execute get no page.
     */
    private boolean built;

    public HelpCommand() {
        super(new String[] {
            Text2.decodeString("")
        }, true);
        pageByEntry = new HashMap();
        built = false;
        pageCount = 1;
    }

    /**
     * Scans the whole map for keys on page i, so the order within a page follows HashMap iteration
     * rather than registration order; a page with no entries yields an empty list.
     */
    public List getEntriesOnPage(int i) {
        ArrayList arraylist = new ArrayList();
        for(Iterator iterator = pageByEntry.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            if(((Integer)entry.getValue()).intValue() == i)
                arraylist.add(entry.getKey());
        }

        return arraylist;
    }

    @Override
    public void execute(String s, String args[]) {
        if(!built)
            buildPages();
        // With no arguments the command runs itself once with a default argument; the original
        // args still has length zero afterwards, so the check below then returns.
        if(args.length == 0)
            execute(s, new String[] {
                NbtKeyTable.decodeString("")
            });
        if(args.length != 1) {
            return;
        }
        try {
            // A name lookup logs every setting and module whose normalized name matches, not only
            // the first, and obj only records whether anything matched. Hidden modules are
            // searched here even though they get no page.
            if(Pattern.matches(Text2.decodeString(""), args[0])) {
                Object obj = null;
                for(Iterator iterator = CommandManager.getInstance().getSettings().iterator(); iterator.hasNext();) {
                    LoggableComponent loggablecomponent = (LoggableComponent)iterator.next();
                    if(!loggablecomponent.getParent().getName().trim().replace(NbtKeyTable.decodeString(""), "").toLowerCase().equalsIgnoreCase(args[0].trim().toLowerCase()))
                        continue;
                    logMessage((new StringBuilder(String.valueOf(CommandManager.getInstance().commandPrefix))).append(loggablecomponent.getParent().getName().toLowerCase().trim().replace(Text2.decodeString(""), "")).append(NbtKeyTable.decodeString("")).append(loggablecomponent.getIdentifier()).append(loggablecomponent.getDescription() != null ? new StringBuilder(Text2.decodeString("")).append(loggablecomponent.getDescription()).toString() : "").toString());
                    obj = loggablecomponent;
                }

                for(Iterator iterator1 = CommandManager.getInstance().getModules().iterator(); iterator1.hasNext();) {
                    Command command = (Command)iterator1.next();
                    if(!command.getIdentifier()[0].replace(NbtKeyTable.decodeString(""), "").trim().replace(Text2.decodeString(""), "").toLowerCase().equalsIgnoreCase(args[0].trim().toLowerCase()))
                        continue;
                    logMessage((new StringBuilder(String.valueOf(CommandManager.getInstance().commandPrefix))).append(command.getIdentifier()[0]).append(command.getDescription() != null ? new StringBuilder(NbtKeyTable.decodeString("")).append(command.getDescription()).toString() : "").append(command.getName() != null ? new StringBuilder(Text2.decodeString("")).append(command.getName()).toString() : "").toString());
                    obj = command;
                }

                if(obj == null) {
                    logMessage(NbtKeyTable.decodeString(""));
                    printUsage();
                }
                return;
            }
            // A non-numeric argument throws NumberFormatException here, which the catch below
            // passes to logError; valid pages run from 1 to pageCount.
            int i = Integer.parseInt(args[0]);
            if(i <= 0 || i > pageCount) {
                logMessage((new StringBuilder(Text2.decodeString(""))).append(pageCount).append(NbtKeyTable.decodeString("")).toString());
                printUsage();
                return;
            }
            List list = getEntriesOnPage(i);
            logMessage((new StringBuilder(Text2.decodeString(""))).append(i).append("").append(pageCount).toString());
            for(Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
                // Each key came from either the settings or the module list, and the instanceof
                // checks below pick the output format for its type.
                StringDecoder4 obj1 = (StringDecoder4)iterator2.next();
                if(obj1 instanceof LoggableComponent) {
                    LoggableComponent loggablecomponent1 = (LoggableComponent)obj1;
                    logMessage((new StringBuilder(String.valueOf(CommandManager.getInstance().commandPrefix))).append(loggablecomponent1.getParent().getName().toLowerCase().trim().replace(NbtKeyTable.decodeString(""), "")).append(Text2.decodeString("")).append(loggablecomponent1.getIdentifier()).append(loggablecomponent1.getDescription() != null ? new StringBuilder(NbtKeyTable.decodeString("")).append(loggablecomponent1.getDescription()).toString() : "").toString());
                    continue;
                }
                if(obj1 instanceof Command) {
                    Command command1 = (Command)obj1;
                    logMessage((new StringBuilder(String.valueOf(CommandManager.getInstance().commandPrefix))).append(command1.getIdentifier()[0]).append(command1.getDescription() != null ? new StringBuilder(Text2.decodeString("")).append(command1.getDescription()).toString() : "").append(command1.getName() != null ? new StringBuilder(NbtKeyTable.decodeString("")).append(command1.getName()).toString() : "").toString());
                }
            }

            logMessage((new StringBuilder(Text2.decodeString(""))).append(i).append("").append(pageCount).toString());
        }
        catch(Exception exception) {
            logError(exception);
        }
    }

    @Override
    public String getName() {
        // A null name makes the listing and lookup output leave out the name suffix for this
        // command.
        return null;
    }

    @Override
    public String getDescription() {
        return NbtKeyTable.decodeString("");
    }

    // Assigns settings (10 per page) and visible modules (5 per page) to help pages.
    private void buildPages() {
        // The counter is incremented before the check, so the first page takes 9 settings and each
        // later page 10. i and j carry over into the module loop, which starts a new page each
        // time the counter reaches 5. With 12 settings, items 10 to 12 land on page 2, the first
        // two visible modules join them, and the third module opens page 3.
        int i = 0;
        int j = 1;
        for(Iterator iterator = CommandManager.getInstance().getSettings().iterator(); iterator.hasNext();) {
            i++;
            StringDecoder4 obj1 = (StringDecoder4)iterator.next();
            if(i >= 10) {
                j++;
                i = 0;
            }
            pageByEntry.put(obj1, Integer.valueOf(j));
        }

        for(Iterator iterator1 = CommandManager.getInstance().getModules().iterator(); iterator1.hasNext();) {
            Command command = (Command)iterator1.next();
            // Hidden modules use no counter slot and get no page.
            if(command.isHidden())
                continue;
            i++;
            if(i >= 5) {
                j++;
                i = 0;
            }
            pageByEntry.put(command, Integer.valueOf(j));
        }

        // With no entries j stays 1, so pageCount is never below 1.
        pageCount = j;
        built = true;
    }
}
